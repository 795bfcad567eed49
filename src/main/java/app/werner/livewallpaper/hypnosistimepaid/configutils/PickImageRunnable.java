/*
 * Opens the system gallery picker so the user can choose an image for the wallpaper.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Intent;
import android.provider.MediaStore;

class PickImageRunnable  implements Runnable {
    final ImagesTools tools;

    PickImageRunnable(ImagesTools t) {
        tools = t;
    }

    @Override
    public void run() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0 tags this pick; Android hands the chosen image back to tools'
        // onActivityResult.
        tools.startActivityForResult(photoPickerIntent, 0);
    }
}
