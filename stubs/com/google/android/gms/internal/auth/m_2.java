/** Stand-in for com.google.android.gms.internal.auth.m_2, an obfuscated library class: a lookup owner holding its context. */
package com.google.android.gms.internal.auth;

public class m_2 {
    public Object s;
}
