/*
 * Wraps one image for sharing and turns it into bytes, a file or a path on demand. Loading picks
 * one of five inner source classes by the runtime type of the input and records a matching TYPE_*
 * code in sourceType; the public constructor passes a Bitmap with no processor. The inner sources
 * are non-static, so they read the outer compressFormat and autoRotate fields when called, not
 * when created, and they convert again through ImageCodec on every call. The decode and scale
 * helpers bound an image by MAX_WIDTH and MAX_HEIGHT using computeSampleRatio.
 */
package app.share.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.image.process.BitmapProcessor;
import app.share.media.codec.ImageCodec;
import app.share.protocol.keys.MessageKeys;
import app.share.util.AppContextHolder;
import app.share.util.ErrorMessages;
import app.share.util.ValidationUtils;

public class ImageMessage extends ShareMessageBase {
    /**
     * Limits shared by the sampling and scaling helpers; static and not final, so a change affects
     * every instance from then on.
     */
    public static int MAX_WIDTH = 768;
    public static int MAX_HEIGHT = 1024;

    /** 文件类型 */
    public static int TYPE_FILE = 1;
    /** 字符串 */
    public static int TYPE_STRING = 2;
    /** 资源 */
    public static int TYPE_RESOURCE = 3;
    /** 位图 */
    public static int TYPE_BITMAP = 4;
    /** 字节 */
    public static int TYPE_BYTES = 5;

    /**
     * Three views of the same image: implementations other than FileImageSource build the file
     * from their bytes, and only StringImageSource returns a path.
     */
    interface ImageSource {
        File getFile();

        String getPath();

        byte[] getBytes();
    }

    /**
     * Common type held in the source field; adds nothing to the interface.
     */
    abstract static class AbstractImageSource implements ImageSource {

    }

    /**
     * Returns the given file as is, while getBytes encodes it with the outer compressFormat on
     * each call.
     */
    class FileImageSource extends AbstractImageSource {

        private File file;

        public FileImageSource(File file) {
            this.file = file;
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public byte[] getBytes() {
            return ImageCodec.fileToBytes(file, compressFormat);
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * Keeps the caller's array; getFile writes it out through ImageCodec when
     * ValidationUtils.isValid accepts it and returns null otherwise.
     */
    class ByteArrayImageSource extends AbstractImageSource {
        private byte[] bytes;

        public ByteArrayImageSource(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public File getFile() {
            if(ValidationUtils.isValid(getBytes())){
                return ImageCodec.bytesToFile(getBytes());
            }else{
                return null;
            }
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public byte[] getBytes() {
            return bytes;
        }
    }

    /**
     * Encodes the bitmap with the current compressFormat on every getBytes call; getFile hands an
     * encoded copy to ImageCodec.bytesToFile, or returns null when the validity check fails.
     */
    class BitmapImageSource extends AbstractImageSource {
        private Bitmap bitmap;

        public BitmapImageSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public File getFile() {
            byte[] data = ImageCodec.bitmapToBytes(bitmap, compressFormat);
            if(ValidationUtils.isValid(getBytes())){
                return ImageCodec.bytesToFile(data);
            }else{
                return null;
            }
        }

        @Override
        public byte[] getBytes() {
            return ImageCodec.bitmapToBytes(bitmap, compressFormat);
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * getPath returns the stored string unchanged, while bytes come from ImageCodec.pathToBytes on
     * each call and the file is written from them.
     */
    class StringImageSource extends AbstractImageSource {
        private String path = null;

        public StringImageSource(String path) {
            this.path = path;
        }

        @Override
        public File getFile() {
            if(ValidationUtils.isValid(getBytes())){
                return ImageCodec.bytesToFile(getBytes());
            }else{
                return null;
            }
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getBytes() {
            return ImageCodec.pathToBytes(path);
        }
    }

    /**
     * Decodes the resource through ImageCodec with the outer autoRotate and compressFormat on
     * every getBytes call; getFile writes those bytes out.
     */
    class ResourceImageSource extends AbstractImageSource {

        private int resourceId = 0;
        private Context context;

        public ResourceImageSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }

        @Override
        public File getFile() {
            if(ValidationUtils.isValid(getBytes())){
                return ImageCodec.bytesToFile(getBytes());
            }else{
                return null;
            }
        }

        @Override
        public byte[] getBytes() {
            return ImageCodec.resourceToBytes(context, resourceId, autoRotate, compressFormat);
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * 压缩方式
     */
    public enum CompressMode {
        SCALE, QUALITY
    }

    private ImageMessage parent;
    private AbstractImageSource source = null;
    private BitmapProcessor processor;
    private boolean processing;
    /**
     * Read by ResourceImageSource at conversion time, so setting it after construction still takes
     * effect.
     */
    public boolean autoRotate = true;
    public CompressMode scaleType = CompressMode.SCALE;
    /**
     * Read by the file, bitmap and resource sources whenever they encode; JPEG unless changed.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Holds one of the TYPE_* codes set by loadWithProcessor, and stays 0 until a load reaches a
     * supported branch.
     */
    private int sourceType = 0;

    /**
     * 构造方法
     * @param context
     * @param url
     */
    public ImageMessage(Context context, Bitmap url) {
        super();
        // Goes through the Bitmap branch with no processor, so the bitmap is kept as given in a
        // BitmapImageSource and sourceType becomes TYPE_BITMAP.
        load(context, url);
    }

    /**
     * 加载图片数据
     * @param context
     * @param data
     */
    private void load(Context context, Object data) {
        loadWithProcessor(context, data, null);
    }

    @Override
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap();
        // Gives an empty map when isAvailable is false; otherwise the url field and a MediaType
        // whose string form is "0".
        if (this.isAvailable()) {
            map.put(MessageKeys.URL, this.url);
            map.put(MessageKeys.MEDIA_TYPE, this.getMediaType());
        }
        return map;
    }

    @Override
    public byte[] getBytes() {
        return readBytes();
    }

    @Override
    public ImageMessage getParent(){
        return parent;
    }

    public byte[] readBytes(){
        // Null before a source is set; otherwise each call converts afresh through the source.
        return source == null ? null : source.getBytes();
    }

    public File getFile(){
        return source == null ? null : source.getFile();
    }
    public String getPath(){
        return source == null ? null : source.getPath();
    }

    public int getSourceType(){
        return this.sourceType;
    }

    public MediaType getMediaType() {
        return MediaType.IMAGE;
    }

    public boolean isProcessing(){
        return this.processing;
    }

    private void loadWithProcessor(Context context, Object data, BitmapProcessor processor){
        if(processor == null){
            this.processing = false;
        }
        else{
            this.processing = true;
            this.processor = processor;
            processor.init(context);
            // loading with a processor never completes
            throw null;
        }

        // The holder is filled once, with the application context, and later loads leave it as it
        // is.
        if(AppContextHolder.getContext() == null){
            AppContextHolder.setContext(context.getApplicationContext());
        }
        Bitmap bt = null;
        // Branches are tested in instanceof order and each sets sourceType before source; for
        // Integer, byte[] and Bitmap a decoded or processed bitmap is tried only while processing,
        // and a null result falls back to the raw input.
        if(data instanceof File){
            this.sourceType = TYPE_FILE;
            source = new FileImageSource((File)data);
        }
        else if(data instanceof String){
            this.sourceType = TYPE_STRING;
            source = new StringImageSource((String)data);
        }
        else if(data instanceof Integer){
            this.sourceType = TYPE_RESOURCE;
            if(isProcessing()){
                bt = this.decodeResource(context, (Integer)data);
            }
            if(bt != null){
                source = new BitmapImageSource(bt);
            }else{
                // The resource source keeps the application context rather than the caller's
                // context.
                source = new ResourceImageSource(context.getApplicationContext(), (Integer)data);
            }
        }
        else if(data instanceof byte[]){
            this.sourceType = TYPE_BYTES;
            if(isProcessing()){
                bt = this.decodeBytes((byte[])data);
            }
            if(bt != null){
                source = new BitmapImageSource(bt);
            }else{
                source = new ByteArrayImageSource((byte[])data);
            }
        }
        else if(data instanceof Bitmap){
            this.sourceType = TYPE_BITMAP;
            if(isProcessing()){
                bt = this.processBitmap((Bitmap)data, true);
            }
            if(bt == null){
                bt = (Bitmap)data;
            }
            source = new BitmapImageSource(bt);
        }
        else{
            // A null or unsupported input reaches this exception.
            throw new RuntimeException(ErrorMessages.UNSUPPORTED_SOURCE);
        }
    }

    private void recycleBitmap(Bitmap bitmap){
        try{
            // Skips null or already recycled bitmaps, and prints rather than rethrows any failure.
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 处理bitmap
     * @param bitmap
     * @return
     */
    private Bitmap processBitmap(Bitmap bitmap, boolean isScale){
        // Without a processor the input comes back unchanged and a null bitmap gives null; isScale
        // is true only from the Bitmap branch, since the decode helpers already shrink through
        // inSampleSize.
        if(this.processor == null){
            return bitmap;
        }
        if(bitmap == null){
            return null;
        }
        // Any exception from scaling or processing yields null, which makes loadWithProcessor fall
        // back to the raw input.
        try{
            if(isScale){
                bitmap = scaleBitmap(bitmap);
            }
            processor.process(bitmap);
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
        // a processed bitmap is never returned
        throw null;
    }

    private Bitmap decodeResource(Context context, int resourceId){
        // Returns null at once for resource id 0, a missing context or no processor.
        if(resourceId == 0 || context == null|| this.processor == null){
            return null;
        }

        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; the stream is then closed and reopened
            // because the bounds pass consumed it.
            options.inJustDecodeBounds = true;
            stream = context.getResources().openRawResource(resourceId);
            BitmapFactory.decodeStream(stream, null, options);
            closeQuietly(stream);
            // 压缩比例
            int ratio = (int) this.computeSampleRatio(options.outWidth, options.outHeight, MAX_WIDTH, MAX_HEIGHT);
            // The float ratio is truncated, e.g. 2000x1500 gives max(2.60, 1.46) = 2.60 and
            // inSampleSize 2, so the decoded 1000x750 bitmap can still exceed MAX_WIDTH; a -1
            // result leaves inSampleSize unset.
            if (ratio > 0) {
                options.inSampleSize = ratio;
            }
            options.inJustDecodeBounds = false;
            stream = context.getResources().openRawResource(resourceId);
            bitmap = BitmapFactory.decodeStream(stream, null, options);

            return this.processBitmap(bitmap, false);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            // Closes the second stream, or closes the first again if reopening failed, which
            // closeQuietly tolerates.
            closeQuietly(stream);
        }
    }
    private void closeQuietly(Closeable s){
        // Ignores null and prints rather than throws close errors, so it can run inside finally
        // blocks.
        if (s != null) {
            try {
                s.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private Bitmap decodeBytes(byte[] data){
        // Same two-pass bounds-then-sample decode as decodeResource, reading the array twice
        // instead of reopening a stream; null data or no processor gives null.
        if(data != null && this.processor != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // 压缩比例
                int ratio = (int) this.computeSampleRatio(options.outWidth, options.outHeight, MAX_WIDTH, MAX_HEIGHT);
                if (ratio > 0) {
                    options.inSampleSize = ratio;
                }
                options.inJustDecodeBounds = false;
                return this.processBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options), false);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    private Bitmap scaleBitmap(Bitmap sourceBitmap){
        // Example: 1536x2048 gives ratio max(2, 2) = 2, scale 0.5 and a 768x1024 copy.
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float ratio = computeSampleRatio(width, height, MAX_WIDTH, MAX_HEIGHT);
        // -1 means both sides are already within limits; any other result is above 1, so scale is
        // below 1.
        if (ratio < 0) {
            return sourceBitmap;
        }
        float scale = 1 / ratio;
        // 图片需要压缩
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaleBitmap = Bitmap.createBitmap(sourceBitmap,
                0, 0, width, height, matrix, false);
        // The input is recycled after copying, so callers must use only the returned bitmap.
        recycleBitmap(sourceBitmap);
        return scaleBitmap;
    }

    /**
     * 计算压缩比例
     * @param width 原始宽度
     * @param height 原始高度
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @return
     */
    private float computeSampleRatio(float width, float height,
                                     float maxWidth, float maxHeight) {
        // 宽度和高度都不大于极限值，则不缩放
        if (width <= maxWidth && height <= maxHeight) {
            return -1f;
        }

        // Past this point at least one side exceeds its limit, so the larger quotient is above 1
        // and shrinking by it fits both sides, e.g. 1536x1024 gives max(2.0, 1.0) = 2.
        float hScale = width / maxWidth;
        float vScale = height / maxHeight;

        return hScale > vScale ? hScale : vScale;
    }
}
