/*
 * Shows a course purchase prompt as a dialog. A Builder collects an optional image, name, price,
 * description, contact flag and click callbacks, and build() passes them to the private
 * constructor. onCreate inflates the layout, fills the views, loads the image with a circle crop
 * and wires the buttons; each button dismisses the dialog before calling its callback. show() sets
 * the window size after the base show has run.
 */
package com.draleria.draleria.ui.lessons.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draleria.draleria.databinding.DialogInAppPurchaseBinding

/**
 * The constructor is private, so instances come only from Builder.build(). Every value may be
 * null, and a button whose callback is null just dismisses.
 */
class PurchaseDialog private constructor(
    context: Context,
    private val image: String?,
    private val price: String?,
    private val courseName: String?,
    val description: String?,
    private val positiveListener: (() -> Unit)?,
    private val negativeListener: (() -> Unit)?,
    private val contactListener: (() -> Unit)?,
    private val contactUs: Boolean?
) : Dialog(context) {

    private lateinit var binding: DialogInAppPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogInAppPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Glide.with(binding.courseImage)
            .load(image)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.courseImage)
        binding.titleText.text = courseName
        binding.priceText.text = price
        binding.descriptionText.text = description

        // Focus is copied into the selected state, so a selection-based background marks which
        // button currently has focus.
        binding.payRestore.setOnFocusChangeListener { view, hasFocus -> view?.isSelected = hasFocus }
        binding.noThanks.setOnFocusChangeListener { view, hasFocus -> view?.isSelected = hasFocus }

        // Only an explicit true shows the contact button; false or null leave the button's
        // visibility as the layout defines it.
        if (contactUs == true) {
            binding.contactUs.setOnFocusChangeListener { view, hasFocus -> view?.isSelected = hasFocus }
            binding.contactUs.visibility = View.VISIBLE
        }

        // dismiss() runs first, so the callback finds the dialog already closing and can open
        // other UI.
        binding.payRestore.setOnClickListener {
            dismiss()
            positiveListener?.invoke()
        }

        binding.noThanks.setOnClickListener {
            dismiss()
            negativeListener?.invoke()
        }

        binding.contactUs.setOnClickListener {
            dismiss()
            contactListener?.invoke()
        }
    }

    override fun show() {
        // Sizing comes after super.show(), which creates the dialog and its window content on
        // first use.
        super.show()

        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val displayWidth: Int = displayMetrics.widthPixels
        val displayHeight: Int = displayMetrics.heightPixels
        // Integer math multiplies before dividing. For example, a 1080x1920 display gives 6480/7 =
        // 925 pixels wide and 17280/10 = 1728 pixels high.
        window?.setLayout(displayWidth * 6 / 7, displayHeight * 9 / 10)
    }

    /**
     * Each setter stores one value and returns the same Builder for chaining; any value not set
     * stays null.
     */
    class Builder(val context: Context) {

        private var image: String? = null
        private var price: String? = null
        private var courseName: String? = null
        private var description: String? = null
        private var positiveListener: (() -> Unit)? = null
        private var contactListener: (() -> Unit)? = null
        private val negativeListener: (() -> Unit)? = null
        private var contactUs: Boolean? = null

        fun withImage(image: String): Builder {
            this.image = image
            return this
        }

        fun withCourseName(courseName: String): Builder {
            this.courseName = courseName
            return this
        }

        fun withCoursePrice(price: String): Builder {
            this.price = price
            return this
        }

        fun withDescription(description: String): Builder {
            this.description = description
            return this
        }

        fun withContactUs(contactUs: Boolean): Builder {
            this.contactUs = contactUs
            return this
        }

        fun onPositiveClick(positiveListener: () -> Unit): Builder {
            this.positiveListener = positiveListener
            return this
        }

        fun onContactClick(contactListener: () -> Unit): Builder {
            this.contactListener = contactListener
            return this
        }

        /**
         * Each call makes a new dialog from the current values, so one Builder can produce several
         * dialogs.
         */
        fun build(): PurchaseDialog {
            return PurchaseDialog(
                context, image, price, courseName,
                description, positiveListener, negativeListener, contactListener, contactUs
            )
        }
    }
}
