package com.branelor.imageeditor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewModelFactory
import app.imageeditor.ui.ActionClickListener
import app.imageeditor.ui.ChooseInputCallback
import app.imageeditor.ui.ImageEditItem
import app.imageeditor.ui.ImageThumbnailAdapter
import app.imageeditor.ui.ImageThumbnailListener
import app.ui.binding.EmailFormBinding
import app.ui.callbacks.FieldTextWatcher
import app.util.AppUtils
import com.branelor.bereaind.R
import com.canhub.cropper.CropImageView
import java.io.File

/**
 * The photo editor of the photos being attached: the selected photo in the cropper, its
 * description, and the strip of all of them, whose last slot adds a photo (from the camera or the
 * gallery) up to the [MAX_IMAGES] given. Each photo is an element of [viewModel] whose text is its
 * description; the shared text watcher (kind 8) writes what is typed into the selected element.
 * Done hands the photos' files back as [IMAGES], with their descriptions as [DESCRIPTIONS].
 */
class ImageEditorActivity : AppCompatActivity(), ImageThumbnailListener, ChooseInputCallback {
    val viewModel: ImageEditorViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)

    private val items = ArrayList<ImageEditItem>()
    private lateinit var adapter: ImageThumbnailAdapter
    private lateinit var cropImageView: CropImageView
    private lateinit var description: EditText
    private var chooser: ChooseInputPhotoBottomSheetDialog? = null

    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) add(copy(uri))
    }

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { AppUtils.saveBitmapAsJpeg(it, "photo_${System.nanoTime()}.jpg", cacheDir.path) }?.let(::add)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_editor)
        cropImageView = findViewById(R.id.crop_image_view)
        description = findViewById(R.id.et_description)
        (savedInstanceState?.getStringArrayList(IMAGES) ?: intent.getStringArrayListExtra(IMAGES).orEmpty())
            .forEach { items += ImageEditItem(File(it), null) }
        if (viewModel.elements.value?.size != items.size) {
            viewModel.elements.value = items.indices.map { EditorElement(it.toLong()) }
        }
        adapter = ImageThumbnailAdapter(items, this, intent.getIntExtra(MAX_IMAGES, 10), true)
        findViewById<RecyclerView>(R.id.rv_thumbnails).adapter = adapter
        // The thumbnails warn of photos without a description.
        viewModel.elements.observe(this) { elements ->
            elements.forEachIndexed { index, element -> items.getOrNull(index)?.description = element.text }
            adapter.notifyDataSetChanged()
        }
        description.addTextChangedListener(FieldTextWatcher(8, this))
        findViewById<View>(R.id.btn_crop)
            .setOnClickListener(ActionClickListener(0, EmailFormBinding(findViewById(R.id.main), cropImageView)))
        // The cropped photo takes the place of the selected one.
        cropImageView.setOnCropImageCompleteListener { _, result ->
            val path = result.getUriFilePath(this, true)
            items.firstOrNull { it.isSelected }?.takeIf { result.isSuccessful && path != null }?.let {
                it.file = File(path!!)
                onThumbnailClick(it)
            }
        }
        findViewById<View>(R.id.btn_done).setOnClickListener {
            val done = items.filter { it.file != null }
            setResult(
                RESULT_OK,
                Intent().putStringArrayListExtra(IMAGES, ArrayList(done.map { it.file!!.path }))
                    .putStringArrayListExtra(DESCRIPTIONS, ArrayList(done.map { it.description })),
            )
            finish()
        }
        // The photo selected before a recreation is selected again, so the description field's
        // restored text goes back to that photo.
        (items.getOrNull(savedInstanceState?.getInt(SELECTED) ?: 0) ?: items.firstOrNull())?.let(::onThumbnailClick)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(IMAGES, ArrayList(items.mapNotNull { it.file?.path }))
        outState.putInt(SELECTED, items.indexOfFirst { it.isSelected })
    }

    override fun onThumbnailClick(item: ImageEditItem) {
        items.forEach { it.isSelected = it === item }
        viewModel.selectedElement.value = viewModel.elements.value?.getOrNull(items.indexOf(item))
        description.setText(viewModel.selectedElement.value?.text)
        cropImageView.setImageUriAsync(Uri.fromFile(item.file))
        adapter.notifyDataSetChanged()
    }

    override fun onAddClick(position: Int) {
        chooser = ChooseInputPhotoBottomSheetDialog().also {
            it.callback = this
            it.show(supportFragmentManager, ChooseInputPhotoBottomSheetDialog::class.simpleName)
        }
    }

    override fun onCameraClick() {
        chooser?.dismiss()
        camera.launch(null)
    }

    override fun onGalleryClick() {
        chooser?.dismiss()
        gallery.launch("image/*")
    }

    private fun add(file: File) {
        val item = ImageEditItem(file, null)
        items += item
        viewModel.elements.value = viewModel.elements.value.orEmpty() + EditorElement(System.nanoTime())
        onThumbnailClick(item)
    }

    /** A copy of the photo at [uri] in the app's cache. */
    private fun copy(uri: Uri): File {
        val extension = contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
        return File(cacheDir, "photo_${System.nanoTime()}.$extension").also { file ->
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    companion object {
        /** The paths of the photos, given and handed back. */
        const val IMAGES = "images"
        const val MAX_IMAGES = "max_images"

        /** The photos' descriptions handed back, one for each of [IMAGES]. */
        const val DESCRIPTIONS = "descriptions"
        private const val SELECTED = "selected"

        fun intent(context: Context, images: ArrayList<String>, maxImages: Int): Intent =
            Intent(context, ImageEditorActivity::class.java)
                .putStringArrayListExtra(IMAGES, images)
                .putExtra(MAX_IMAGES, maxImages)
    }
}
