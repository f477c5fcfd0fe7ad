/*
 * Subclasses the Firebase messaging service and overrides none of its methods.
 */
package com.draralor.ui.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class FCMService extends FirebaseMessagingService {}
