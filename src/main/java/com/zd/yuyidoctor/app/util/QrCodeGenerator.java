/*
 * Renders a QR code bitmap on a background thread and shows it in an ImageView. A single shared
 * instance collects the text, colors, a logo and an output path. generateInto copies those
 * settings into a new QrCodeTask, which encodes with QRCodeEncoder and posts the bitmap to the
 * view. When both a logo and a path are set, the task also writes a PNG file and reports its path
 * to the listener.
 */
package com.zd.yuyidoctor.app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class QrCodeGenerator {
    private static volatile QrCodeGenerator instance;

    private String content;
    private Integer size = 600;
    private Integer foregroundColor = -16777216; // Color.BLACK;
    private Integer backgroundColor = -1; // Color.WHITE;
    private Bitmap logo;
    private String logoPath;

    private QrCodeGenerator(String content) {
        this.content = content;
    }

    /**
     * Uses double-checked creation. Later calls replace only content, so the logo, logo path and
     * background color from earlier calls carry over until they are set again.
     */
    public static QrCodeGenerator getInstance(String content) {
        if (instance == null) {
            synchronized (QrCodeGenerator.class) {
                if (instance == null) {
                    instance = new QrCodeGenerator(content);
                }
            }
        } else {
            instance.content = content;
        }
        return instance;
    }

    public QrCodeGenerator setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public QrCodeGenerator setLogo(Bitmap bitmap) {
        this.logo = bitmap;
        return this;
    }

    public QrCodeGenerator setLogoPath(String path) {
        this.logoPath = path;
        return this;
    }

    public void generateInto(ImageView view, OnQrCodeListener listener) {
        // size is always 600 here, because no method in this class changes it.
        QrCodeTask task = new QrCodeTask(content, view, size);

        task.setForegroundColor(foregroundColor);
        task.setBackgroundColor(backgroundColor);
        if (logo != null) {
            task.setLogo(logo);
        }
        if (!TextUtils.isEmpty(logoPath)) {
            task.setLogoPath(logoPath);
        }
        task.setListener(listener);
        task.start();
    }

    private static class QrCodeTask extends Thread {
        private Integer foregroundColor;
        private Integer backgroundColor;

        private String logoPath;
        private OnQrCodeListener listener;
        private String content;
        private int size;
        private WeakReference<ImageView> viewRef;
        private WeakReference<Bitmap> logoRef;

        public QrCodeTask(String content, ImageView view, int size) {
            this.size = size;
            this.content = content;
            viewRef = new WeakReference<>(view);
        }

        public void setBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setForegroundColor(Integer foregroundColor) {
            this.foregroundColor = foregroundColor;
        }

        @Override
        public void run() {
            super.run();

            Bitmap bitmap = null;
            // Without a logo, nothing is written to a file and the listener is not called.
            if (logoRef == null) {
                bitmap = QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, null);
            } else {
                Bitmap qrCodeBitmap = logoRef.get();
                // If the weakly held logo was collected or recycled before the thread ran, the
                // task stops here. Nothing is shown and the listener is not called.
                if (qrCodeBitmap == null || qrCodeBitmap.isRecycled()) return;

                bitmap = QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, qrCodeBitmap);

                if (!TextUtils.isEmpty(logoPath)) {
                    // logoPath is the output file for the finished bitmap. onGenerated runs on
                    // this worker thread after the write, and any exception is caught and printed.
                    try (FileOutputStream fos = new FileOutputStream(logoPath)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        listener.onGenerated(logoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The view is held weakly, so one collected during encoding is skipped. post runs
            // setImageBitmap on the view's UI thread.
            ImageView imageView = viewRef.get();
            if (imageView != null) {
                final Bitmap finalBitmap = bitmap;
                imageView.post(() -> imageView.setImageBitmap(finalBitmap));
            }

        }

        public void setLogo(Bitmap bitmap) {
            // Only a weak reference is kept, so the logo must stay referenced elsewhere until the
            // task has run.
            this.logoRef = new WeakReference<>(bitmap);
        }

        public void setLogoPath(String path) {
            this.logoPath = path;
        }

        public void setListener(OnQrCodeListener listener) {
            this.listener = listener;
        }
    }

    public interface OnQrCodeListener {
        void onGenerated(String file);
    }

}
