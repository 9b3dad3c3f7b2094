/*
 * Follows the launcher path: SplashActivity is built with a main launcher intent, two seconds of
 * simulated time pass, and MainActivity is built from the intent it started. Once the home grid
 * has items and the loading dialog has closed, the decor view is measured and laid out at 1080 by
 * 1920. The toolbar title and each category title are then printed, and the view is drawn into a
 * bitmap that is saved as a PNG. NATIVE graphics mode lets that drawing produce real pixels.
 */
package com.norlevel.futurecity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.activity.MainActivity;
import com.norlevel.futurecity.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start example (README): launches the app on the server stand-in as the launcher would,
 * prints the home screen and saves a picture of it as target/home.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Both conditions must hold: having items alone does not mean the loading dialog has
        // already been dismissed.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && !main.mLoadingDialog.isShowing());

        View screen = main.getWindow().getDecorView();
        // An exact measure and layout gives the view tree a definite size, so rows are bound for
        // findViewHolderForAdapterPosition and the drawing fills the 1080 by 1920 bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            System.out.println("Category: " + ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText());
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }
}
