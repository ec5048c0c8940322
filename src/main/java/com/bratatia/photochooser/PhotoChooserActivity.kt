/*
 * Lets the user pick a photo from the gallery or take one with the camera, gets it into a temp
 * JPEG file, and shows it in a zoomable cropper under a fixed crop frame. On Done, it writes the
 * area under the crop frame back over that file and returns the file's Uri. onCreate reads the
 * source type from the launching intent and runs a permission check before it starts the picker or
 * the camera. onRequestPermissionsResult re-enters those checks once permission is granted.
 * onActivityResult points imagePath, sourceUri and outputUri at the temp file and calls
 * setupCropper. filePrefix and imagePath are saved across recreation, so the temp file name stays
 * the same.
 */
package com.bratatia.photochooser

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.bratatia.photochooser.customphoto.cropoverlay.CropOverlayView
import com.bratatia.photochooser.customphoto.cropoverlay.edge.CropEdge
import com.bratatia.photochooser.customphoto.cropoverlay.util.BitmapUtils
import com.bratatia.photochooser.customphoto.cropoverlay.util.FileUtils
import com.bratatia.photochooser.customphoto.cropoverlay.util.UriUtils
import com.bratatia.photochooser.customphoto.customcropper.CropperController.BoundsSource
import com.bratatia.photochooser.customphoto.customcropper.CropperView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow

class PhotoChooserActivity : AppCompatActivity() {
    /**
     * Reports the current crop frame to the cropper as a Rect, built from the four CropEdge
     * positions with their fractions truncated to whole pixels.
     */
    private object ImageBoundsProvider : BoundsSource {
        override fun getImageBounds(): Rect {
            return Rect(
                CropEdge.LEFT.position().toInt(),
                CropEdge.TOP.position().toInt(),
                CropEdge.RIGHT.position().toInt(),
                CropEdge.BOTTOM.position().toInt()
            )
        }
    }

    /**
     * The temp folder is created under external storage, or under filesDir when external storage
     * is not mounted.
     */
    private val folderName = ".chatur"
    private val logTag = "PhotoChooserActivity"
    private var tempFile: File? = null
    private var resolver: ContentResolver? = null
    private val compressFormat = Bitmap.CompressFormat.JPEG
    private val galleryRequestCode = 1
    private val captureRequestCode = 2
    /**
     * Value 0, so it never equals storagePermissionRequestCode (1); onRequestPermissionsResult
     * relies on that to tell the two requests apart.
     */
    private var permissionRequestCode: Int = 0
    private val storagePermissionRequestCode: Int = 1


    /**
     * Null until a photo has been loaded into tempFile; the Done button and state restore both
     * check it.
     */
    private var imagePath: String? = null
    private var outputUri: Uri? = null
    private var sourceUri: Uri? = null
    /**
     * Zoom at which the picture's shorter side just fills the crop frame; setupCropper computes it
     * and uses it as the minimum zoom.
     */
    private var cropScale = 1f
    /**
     * Set from the current time with second resolution, so two screens opened in the same second
     * share a temp file name.
     */
    private var filePrefix = ""

    fun initViews() {
        resolver = contentResolver
        // onCreate overwrites this with the saved prefix when the activity is recreated, so
        // prepareTempFile finds the same file again.
        filePrefix = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        adjustLayout()

        val cropperView = findViewById<CropperView>(R.id.cropperView)
        cropperView.setBoundsProvider(ImageBoundsProvider)

        val btnDone = findViewById<Button>(R.id.buttonDone)
        if (btnDone != null) {
            // Taps are ignored until an image has been loaded and imagePath set. The cropper view is
            // captured on the UI thread that draws it.
            btnDone.setOnClickListener {
                if (imagePath != null) {
                    refreshPreview()
                }

            }
        }

        val btnCancel = findViewById<Button>(R.id.buttonCancel)
        if (btnCancel != null) {
            btnCancel.setOnClickListener { cancel() }
        }

    }

    /**
     * saveCroppedImage overwrites the file at outputUri, which is the same file as sourceUri, so
     * the decode below shows the cropped result rather than the original photo.
     */
    private fun refreshPreview() {
        // Runs on the UI thread, so runOnUiThread below applies the view changes at once.
        val result=saveCroppedImage()
        runOnUiThread {    //calls the main thread
            findViewById<ImageView>(R.id.imgImage)
                .setImageBitmap(decodeBitmap(sourceUri))
            // On a failed save the preview is still refreshed, but the cropper stays visible and
            // the activity does not finish.
            if(result){
                showImageView()
                returnResult(true)
            }
        }
    }

    companion object {
        const val EXTRA_ARG_RESULT_URI = "key_result_uri"
        const val IS_UPDATE_IMAGE = "isupdate"
        const val IMAGE_TYPE_KEY = "image_src_type"
    }

    /**
     * Both caller-facing keys are always set: the result Uri (the cropped temp file, or null if
     * nothing was loaded) and the isUpdate flag.
     */
    fun returnResult(isUpdate: Boolean) {
        val data = Intent()
        data.putExtra(EXTRA_ARG_RESULT_URI, sourceUri)
        data.putExtra(IS_UPDATE_IMAGE, isUpdate)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    fun cancel() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Makes relativeImage a square whose side equals the screen width, so the crop area has the
     * same size on every screen orientation the display reports.
     */
    fun adjustLayout() {
        val display = windowManager.defaultDisplay // in Case of Activity
        val size = Point()
        display.getSize(size)


        val screenWidth: Int = size.x

        var constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.chooserContainer))


        constraintSet.constrainWidth(R.id.relativeImage, screenWidth)

        constraintSet.constrainHeight(R.id.relativeImage, screenWidth)

        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.chooserContainer))
    }


    /**
     * The CropOverlayView is hidden both here and in showCropper; only circle_overlay is switched
     * with the cropper.
     */
    fun showImageView() {
        findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
        findViewById<CropperView>(R.id.cropperView).visibility = View.GONE
        findViewById<CropOverlayView>(R.id.cropOverlayView).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.circle_overlay).visibility = View.GONE

    }

    fun showCropper() {
        findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
        findViewById<CropperView>(R.id.cropperView).visibility = View.VISIBLE
        findViewById<CropOverlayView>(R.id.cropOverlayView).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.circle_overlay).visibility = View.VISIBLE

    }

    /**
     * The temp file is prepared before either action, because the camera writes straight into it
     * and the gallery result is copied into it.
     */
    fun handleAction(action: String) {

        prepareTempFile()


        when (action) {

            "action-camera" -> {
                // The extra is removed here; handleAction itself is driven by its argument, not by
                // that extra.
                intent.removeExtra("ACTION")

                checkCameraPermission()
            }
            "action-gallery" -> {
                intent.removeExtra("ACTION")

                openGallery()

            }
        }

    }

    /**
     * The file name is filePrefix followed by temp_photo.jpg, so calling this again with the same
     * prefix points tempFile at the same file instead of creating a new one.
     */
    fun prepareTempFile() {

        val state = Environment.getExternalStorageState()

        var folder = File(filesDir, folderName)

        if (Environment.MEDIA_MOUNTED == state) {
            folder = File(Environment.getExternalStorageDirectory(), folderName)
        }

        if (!folder.exists()) {
            folder.mkdirs()
        }

        tempFile = File(folder, "${filePrefix}temp_photo.jpg")


    }

    /**
     * Only CAMERA is checked here, although the request that follows asks for storage as well.
     */
    fun checkCameraPermission() {
        val permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED)
        ) {
            requestCameraPermission()
        } else {

            launchCamera()

        }
    }

    /**
     * The picker is only started once WRITE_EXTERNAL_STORAGE is granted. Otherwise the request
     * result comes back through onRequestPermissionsResult, which calls this method again.
     */
    fun openGallery() {
        val permissionCheck =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if ((permissionCheck != PackageManager.PERMISSION_GRANTED)
        ) {
            requestStoragePermission()
        } else {
            val pickPhoto = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

            try {
                // If no app can handle ACTION_GET_CONTENT, the error is logged and nothing is
                // returned, so the screen stays open with no image.
                startActivityForResult(pickPhoto, galleryRequestCode)
            } catch (e: ActivityNotFoundException) {
                Log.e(logTag, "Error:" + e.message, e)
            }
        }

    }

    /**
     * Both branches make the same request for CAMERA and WRITE_EXTERNAL_STORAGE under
     * permissionRequestCode; the answer is handled in onRequestPermissionsResult.
     */
    fun requestCameraPermission() {
        // Permission has NOT been granted
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        } else {
            // Request permission. Callback is in onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        }
    }

    /**
     * Both branches make the same single-permission request under storagePermissionRequestCode;
     * onRequestPermissionsResult expects exactly one result for it.
     */
    fun requestStoragePermission() {
        // Permission has NOT been granted
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                storagePermissionRequestCode
            )
        } else {
            // Request permission. Callback is in onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                storagePermissionRequestCode
            )
        }
    }

    private fun launchCamera() {


        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // The output Uri is chosen in three steps. It starts from UriUtils.DEFAULT_URI,
            // becomes a file Uri when external storage is mounted, and then becomes a FileProvider
            // content Uri when tempFile is set. If getUriForFile throws, the value from the
            // earlier step is kept.
            var photoURI: Uri = UriUtils.DEFAULT_URI

            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                photoURI = Uri.fromFile(tempFile)
            }
            try {
                tempFile?.let {

                    photoURI = FileProvider.getUriForFile(
                        this,
                        getString(R.string.file_provider_authority),
                        it
                    )

                }

            } catch (e: Exception) {
                Log.e("TakePicture", e.message)
            }


            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)


            // On API 21 and lower, the write grant on the output Uri reaches the camera app only
            // through ClipData plus these flags.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                takePictureIntent.clipData =
                    ClipData.newRawUri("", photoURI)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            takePictureIntent.putExtra("return-data", true)

            startActivityForResult(takePictureIntent, captureRequestCode)

        }catch (e: ActivityNotFoundException) {
        }
    }


    /**
     * Decodes the photo from sourceUri, fits it to the crop frame and hands it to the cropper
     * view.
     */
    private fun setupCropper() {
        showCropper()

        val image = decodeBitmap(sourceUri)

        val drawable = BitmapDrawable(resources, image)

        val imageHeight = drawable.intrinsicHeight

        val imageWidth = drawable.intrinsicWidth

        val cropWidth = CropEdge.cropWidth()
        val cropHeight = CropEdge.cropHeight()



        // The shorter side decides the scale. For example, with a 1000x750 picture and a crop
        // height of 599, cropScale = 600 / 750 = 0.8. That gives zoom limits of 0.8 (minimum), 4.8
        // (medium) and 7.2 (maximum).
        if (imageHeight <= imageWidth) {
            cropScale = (cropHeight + 1) / imageHeight.toFloat()

        } else if (imageWidth < imageHeight) {
            cropScale = (cropWidth + 1) / imageWidth.toFloat()

        }

        val cropperView = findViewById<CropperView>(R.id.cropperView)

        cropperView.setMaximumScale(cropScale * 9)

        cropperView.setMediumScale(cropScale * 6)

        cropperView.setMinimumScale(cropScale)

        cropperView.setImageDrawable(drawable)

        cropperView.setScale(cropScale)
    }

    private val maxDecodeSize: Int = 1024

    /**
     * Decodes in two passes. The first pass reads only the dimensions. The second pass decodes
     * with a power-of-two inSampleSize, so the longer side ends up near maxDecodeSize, and the
     * result is then rotated by the EXIF tag. Returns null for a null Uri or a failed open.
     */
    private fun decodeBitmap(uri: Uri?): Bitmap? {

        var input: InputStream? = null
        try {
            uri ?: return null

            input = resolver?.openInputStream(uri)

            val options = BitmapFactory.Options()

            options.inJustDecodeBounds = true

            BitmapFactory.decodeStream(input, null, options)

            // The stream is consumed by the bounds pass, so the file is opened a second time below
            // for the real decode.
            input?.close()
            input = null

            var sampleSize = 1

            if (options.outHeight > maxDecodeSize || options.outWidth > maxDecodeSize) {

                val scale = max(options.outHeight, options.outWidth).toDouble()


                // Finds how many halvings bring the longer side down to 1024, rounded to the
                // nearest whole number. For a 4000-pixel side: ln(0.256) / ln(0.5) ≈ 1.97, which
                // rounds to 2, so sampleSize = 4 and the decoded side is 1000. For a 1500-pixel
                // side: 0.55 rounds to 1, giving sampleSize = 2 and a side of 750.
                val power = ln(maxDecodeSize / scale) / ln(0.5)

                val roundPower = Math.round(power).toInt()
                sampleSize = 2.0.pow(roundPower).toInt()

            }

            val decodeOptions = BitmapFactory.Options()

            decodeOptions.inSampleSize = sampleSize

            input = resolver?.openInputStream(uri)

            return rotateByExif(BitmapFactory.decodeStream(input, null, decodeOptions))

        } catch (e: FileNotFoundException) {

            e.printStackTrace()

        } catch (io: IOException) {

            io.printStackTrace()
        } finally {
            input?.close()
        }

        return null
    }

    /**
     * The rotation is read from tempFile, not from the bitmap's own source. When the tag says 0
     * the same bitmap is returned; otherwise a rotated copy is made with filtering. Any exception
     * yields null.
     */
    private fun rotateByExif(bitmap: Bitmap?): Bitmap? {
        try {
            val photoUri = Uri.parse(tempFile?.path)

            if (getExifRotation(context = this, photoUri) == 0) {
                return bitmap
            } else {
                val matrix = Matrix()
                matrix.postRotate(getExifRotation(context = this, photoUri).toFloat())
                return bitmap?.let {
                    Bitmap.createBitmap(
                        it, 0, 0,
                        it.width, it.height, matrix, true
                    )
                }
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Only the three plain rotation tags map to degrees. A missing tag, a mirrored tag or any read
     * error gives 0.
     */
    private fun getExifRotation(context: Context, photoUri: Uri): Int {
        var rotate = 0
        try {
            context.contentResolver.notifyChange(photoUri, null)
            val exif = ExifInterface(photoUri.path)
            val orientation: Int = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )


            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                else -> {}
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return rotate
    }

    /**
     * Crops first, then returns false if no output Uri is set. The JPEG is written at quality 80
     * over the file outputUri points to. The cropped bitmap is recycled in finally once the
     * compression is done.
     */
    private fun saveCroppedImage(): Boolean {
        val cropped = cropCapturedBitmap()
        val outputUri = outputUri ?: return false


        var outputStream: OutputStream? = null
        try {
            outputStream = resolver?.openOutputStream(outputUri)
            if (outputStream != null) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)

            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                outputStream?.close()
            } catch (_: Throwable) {
            }

            if (!cropped.isRecycled)
                cropped.recycle()
        }

        // True is also returned when the resolver gives no stream, in which case nothing was
        // written.
        return true
    }


    /**
     * Renders the cropper view as it is currently shown, with zoom and pan applied, into an
     * RGB_565 bitmap the size of the view; the crop is then cut from this screenshot.
     */
    private fun captureCropperView(): Bitmap {

        val cropperView = findViewById<CropperView>(R.id.cropperView)

        val image = Bitmap.createBitmap(
            cropperView.width,
            cropperView.height,
            Bitmap.Config.RGB_565
        )
        cropperView.draw(Canvas(image))
        return image
    }


    /**
     * Maps the crop frame into the screenshot's pixels. The scale is the bitmap size divided by
     * the cropRect size, and the frame's offset is measured from the cropRect's corner. For
     * example, with a 1080-wide image and cropRect width 540, xScale is 2. A left edge at 100 with
     * cropRect.left at 50 then gives xOffset 100.
     */
    private fun cropCapturedBitmap(): Bitmap {
        val image = captureCropperView()
        val cropperView = findViewById<CropperView>(R.id.cropperView)
        val cropBounds = BitmapUtils.cropRect(image, cropperView)
        val xScale = image.width.toFloat() / cropBounds.width()
        val yScale = image.height.toFloat() / cropBounds.height()
        val xOffset: Float = (CropEdge.LEFT.position() - cropBounds.left) * xScale
        val yOffset: Float = (CropEdge.TOP.position() - cropBounds.top) * yScale
        val width: Float = CropEdge.cropWidth() * xScale
        val height: Float = CropEdge.cropHeight() * yScale
        return Bitmap.createBitmap(
            image,
            xOffset.toInt(),
            yOffset.toInt(),
            width.toInt(),
            height.toInt(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_chooser)
        initViews()

        // A recreated screen keeps its temp file name and the image it was cropping; it does not
        // open the picker or camera again.
        if (savedInstanceState != null) {
            filePrefix = savedInstanceState.getString("file_prefix") ?: filePrefix
            prepareTempFile()
            // With no saved image path, onCreate stops here, leaving the recreated screen empty
            // until the user cancels.
            imagePath = savedInstanceState.getString("image_path") ?: return
            outputUri = FileUtils.uriFromPath(imagePath)
            sourceUri = FileUtils.uriFromPath(imagePath)
            setupCropper()
            return
        }

        val argTypeKey = intent.getStringExtra(PhotoChooserActivity.IMAGE_TYPE_KEY)

        // valueOf throws on a name that is not an ImageSrcType constant. With no extra, the
        // gallery is used.
        val type =
            if (argTypeKey != null) ImageSrcType.valueOf(argTypeKey) else ImageSrcType.GALLERY

        when (type) {
            ImageSrcType.GALLERY -> {
                imagePath = null
                handleAction(
                    "action-gallery"
                )
            }
            ImageSrcType.CAMERA -> {
                imagePath = null
                handleAction(
                    "action-camera"
                )
            }
            else -> {
            }
        }

    }

    /**
     * Only the prefix and the image path survive recreation; the Uris and cropScale are rebuilt
     * from them in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("file_prefix", filePrefix)
        outState.putString("image_path", imagePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // tempFile is rebuilt from filePrefix here, so a result that arrives after recreation
        // still finds the file the camera or copy step wrote.
        prepareTempFile()
        showCropper()





        if (requestCode == captureRequestCode && resultCode == Activity.RESULT_OK) {

            val permissionCheck =
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            // Without storage permission the captured file is not read; a placeholder drawable is
            // shown instead and the activity stays open.
            if ((permissionCheck != PackageManager.PERMISSION_GRANTED)
            ) {
                showImageView()
                findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgImage).setImageResource(R.drawable.ic_smily)

            } else {
                imagePath = tempFile?.path
                outputUri = FileUtils.uriFromPath(imagePath)
                sourceUri = FileUtils.uriFromPath(imagePath)



                setupCropper()
            }

        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            val permissionCheck =
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            if ((permissionCheck != PackageManager.PERMISSION_GRANTED)
            ) {
                showImageView()
                findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgImage).setImageResource(R.drawable.ic_smily)
                Toast.makeText(
                    this, "NO permission on Storage",
                    Toast.LENGTH_SHORT
                ).show()

            } else {

                // The picked content is copied into tempFile so that the cropper, the EXIF lookup
                // and the final save all work on one local file. A missing data Uri throws
                // NullPointerException, which the last catch turns into the generic message and a
                // cancel.
                try {
                    val inputStream: InputStream? =
                        this.contentResolver.openInputStream(data?.data!!)
                    val fileOutputStream = FileOutputStream(tempFile)

                    FileUtils.copyStream(inputStream!!, fileOutputStream)
                    fileOutputStream.close()
                    inputStream.close()

                    imagePath = tempFile?.path
                    outputUri = FileUtils.uriFromPath(imagePath)
                    sourceUri = FileUtils.uriFromPath(imagePath)

                    setupCropper()

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(
                        this,
                        "Selected image is not exists on device",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    cancel()
                } catch (io: IOException) {
                    io.printStackTrace()
                    Toast.makeText(
                        this,
                        "Selected image is either corrupted or can't be displayed",
                        Toast.LENGTH_LONG
                    ).show()
                    cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this,
                        "Selected image is either corrupted or can't be displayed",
                        Toast.LENGTH_LONG
                    ).show()
                    cancel()
                }
            }

        } else {

            // A cancelled or failed pick, or an unknown request code, ends the activity with
            // RESULT_CANCELED.
            showImageView()
            cancel()
        }


    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Camera success needs both results and the first one (CAMERA) granted; the storage result
        // is not checked. Calling checkCameraPermission again then goes straight to launchCamera.
        if (requestCode == permissionRequestCode) {
            // Received permission result for camera permission.

            if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission()

            } else {

                Toast.makeText(this, "CAMERA & Storage permission was NOT granted.", Toast.LENGTH_SHORT)
                    .show()
                // finish is called without setResult, so the caller receives the default cancelled
                // result.
                finish()
            }
        }

        // Because the codes differ, a camera result (code 0) also falls into the else branch below
        // and reaches the superclass.
        if (requestCode == storagePermissionRequestCode) {
            // Received permission result for storage permission.

            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery()

            } else {

                Toast.makeText(this, "Storage permission was NOT granted.", Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
