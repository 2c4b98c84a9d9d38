// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common): the Firebase
// object and Firebase.app, the default app that holds the application context.
package com.google.firebase

object Firebase

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
