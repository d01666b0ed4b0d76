package com.jaltavia.computerlauncher.win10launcher.models.contact;

/**
 * One contact of the phone.
 */
public class ContactModel {
    private String name;

    public String getName() {
        return name;
    }
}
