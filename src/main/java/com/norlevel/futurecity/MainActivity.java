/*
 * Hosts the Flutter UI in an Android activity, adding nothing to FlutterActivity's inherited
 * behavior.
 */
package com.norlevel.futurecity;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
