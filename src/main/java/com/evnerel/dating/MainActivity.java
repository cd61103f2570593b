/*
 * Android activity that inherits all behavior from Capacitor's BridgeActivity and adds none.
 */
package com.evnerel.dating;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
