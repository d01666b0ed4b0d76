/*
 * Fast-scroll section bubble for a contact list that shows the first character of the section's
 * contact name, so "Anna" gives "A".
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class ColorGroupSectionTitleIndicator extends SectionTitleIndicator<ContactModel> {

    public ColorGroupSectionTitleIndicator(Context context) {
        super(context);
    }

    public ColorGroupSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorGroupSectionTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(ContactModel section) {
        // Expects a non-null, non-empty name, since charAt(0) throws otherwise; appending to an
        // empty string only turns the char into text.
        setTitleText(section.getName().charAt(0) + "");
    }
}
