package com.quanotix.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album; onActivityResult copies it into the cache
 * folder and sends what 3 with that local path.
 */
public class MediaManager {

	private static final int REQ_CAMERA = 0x1101;
	private static final int REQ_ALBUM = 0x1102;

	public static void getPhotoFromCamera(Activity act) {
		act.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
	}

	public static void getPhotoFromAlbum(Activity act) {
		act.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_ALBUM);
	}

	/** Other request codes and cancelled results are ignored. */
	public static void onActivityResult(Activity act, Handler handler, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || (requestCode != REQ_CAMERA && requestCode != REQ_ALBUM))
			return;
		// Every result overwrites the same file, so a path sent earlier now points to the newest
		// picture.
		File file = new File(act.getCacheDir(), "photo.jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			if (requestCode == REQ_CAMERA) {
				// Without an output file the camera hands back a small picture in the extras.
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				InputStream in = act.getContentResolver().openInputStream(data.getData());
				byte[] buf = new byte[8192];
				// Copies until read reports the end of the stream.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				in.close();
			}
			out.close();
			// Sent only after both streams are closed, so the file is complete when the handler
			// reads it.
			handler.obtainMessage(3, file.getAbsolutePath()).sendToTarget();
		} catch (IOException e) {
			// On a read or write failure the handler gets no message.
			ToastManager.show(act, "读取图片失败");
		}
	}
}
