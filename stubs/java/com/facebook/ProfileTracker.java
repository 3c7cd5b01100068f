/*
 * Stand-in for the Facebook SDK's ProfileTracker (facebook-core): the app only holds a field of it.
 */
package com.facebook;

public abstract class ProfileTracker {
}
