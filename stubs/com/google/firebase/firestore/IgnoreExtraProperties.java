/*
 * Stand-in for Firebase Cloud Firestore's @IgnoreExtraProperties (see FirebaseFirestore). The
 * stand-in's toObject always skips document fields that the class does not have.
 */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
