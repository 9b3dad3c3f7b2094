// Stand-in for the Flutter engine's host activity (the engine is not rebuilt): a plain Activity.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
