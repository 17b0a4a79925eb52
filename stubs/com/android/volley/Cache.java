/** Stand-in for com.android.volley.Cache (Volley, AAR-only library): only the entry type responses carry; nothing is cached. */
package com.android.volley;

public interface Cache {
    class Entry {
    }
}
