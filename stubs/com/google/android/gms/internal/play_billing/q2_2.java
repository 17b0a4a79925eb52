/** Stand-in for the immutable list Play Billing uses (obfuscated library name): m copies a list. */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class q2_2 extends AbstractList<Object> {
    public static final o2_2 s = new o2_2();

    private final List<Object> items;

    q2_2(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static q2_2 m(List<?> items) {
        return new q2_2(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
