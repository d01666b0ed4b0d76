/*
 * Turns single characters into the strings that list headers, row letters and scroller bubbles
 * show, and sorts contacts in place. Only normalizeChar changes its input; the other letter
 * methods return the character unchanged.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Initials and headers for the contact, app and notification lists.
 */
public class ContactUtils {

    /** The initial without its accents, e.g. 'É' gives "E"; other characters stay as they are. */
    public static String normalizeChar(char c) {
        // NFD splits an accented letter into its base letter plus combining marks, and \p{M}
        // removes the marks, so 'É' becomes "E". An empty result keeps the original character, and
        // substring keeps a single character.
        String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return base.isEmpty() ? String.valueOf(c) : base.substring(0, 1);
    }

    /** The letter an app's group is headed by: its first character as it is, so each first letter heads one group. */
    public static String normalizeLetter(char c) {
        return String.valueOf(c);
    }

    /** The letter a contact row shows in place of the name's first character. */
    public static String getLetter(char c) {
        return String.valueOf(c);
    }

    /** The fast scroller's bubble letter. */
    public static String getSectionTitle(char c) {
        return String.valueOf(c);
    }

    /** A notification group's header: its caption. */
    public static String getHeaderText(String caption) {
        return caption;
    }

    /**
     * Collections.sort reorders the caller's list in place, using ContactComparator for the order.
     */
    public static void sort(ArrayList<ContactModel> contacts) {
        Collections.sort(contacts, new ContactComparator());
    }
}
