/*
 * Declares a device admin receiver that overrides nothing, keeping every DeviceAdminReceiver
 * default.
 */
package com.quick.service;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver {
}
