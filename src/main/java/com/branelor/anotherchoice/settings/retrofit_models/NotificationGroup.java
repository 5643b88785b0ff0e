package com.branelor.anotherchoice.settings.retrofit_models;

// Notification group as read from the server
public class NotificationGroup {
}
