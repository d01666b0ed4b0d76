/*
 * Orders contacts by the first character of their name after ContactUtils.normalizeChar.
 * ASCII-letter initials come before all others, and within each group initials compare ignoring
 * case. Names that share an initial compare equal, so a stable sort keeps their incoming order.
 * Names must be non-empty, because charAt(0) throws on an empty one.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;

import java.util.Comparator;

final class ContactComparator implements Comparator<ContactModel> {

    @Override
    public int compare(ContactModel lhs, ContactModel rhs) {
        String char1 = ContactUtils.normalizeChar((lhs).getName().charAt(0));
        String char2 = ContactUtils.normalizeChar((rhs).getName().charAt(0));
        if (StringChecks.isAlphabetic(char1) && !StringChecks.isAlphabetic(char2)) {
            return -1;
        }
        if (!StringChecks.isAlphabetic(char1) && StringChecks.isAlphabetic(char2)) {
            return 1;
        }
        return char1.compareToIgnoreCase(char2);
    }
}
