/** Stand-in for com.google.firebase.ktx.Firebase (Firebase common-ktx, AAR-only library): the receiver of the ktx accessors. */
package com.google.firebase.ktx

object Firebase
