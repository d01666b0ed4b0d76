/*
 * A plain holder for a contact's id, name, number and photo path, filled through setters. Only the
 * name and the number can be read back, and every field is null until it is set.
 */
package com.jaltavia.computerlauncher.win10launcher.models.contact;

/**
 * One contact of the phone.
 */
public class ContactModel {
    private String id;
    private String name;
    private String number;
    private String photoPath;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
