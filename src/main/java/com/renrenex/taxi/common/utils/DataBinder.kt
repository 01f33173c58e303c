/*
 * Binding adapters that load images into views with Glide, either from a plain address or from a
 * Media object. The ShapeableImageView overload of setMedia repeats the ImageView logic for that
 * subclass.
 */
package com.renrenex.taxi.common.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.renrenex.taxi.common.models.Media

object DataBinder {
    @BindingAdapter("imgUrl")
    @JvmStatic
    fun setImageUrl(imageView: ImageView, address: String?) {
        Glide.with(imageView.context)
            .load(address)
            .into(imageView)
    }

    @BindingAdapter("media")
    @JvmStatic
    fun setMedia(imageView: ImageView, media: Media?) {
        // A null media returns early and leaves the view as it is.
        if (media == null) return
        val address = if (media.pathType == Media.PathType.absolute) media.address else "https://taxi-server.example/" + media.address
        Glide.with(imageView.context)
            .load(address)
            .into(imageView)
    }

    @BindingAdapter("media")
    @JvmStatic
    fun setMedia(circleImageView: ShapeableImageView, media: Media?) {
        if (media == null) return
        val address = if (media.pathType == Media.PathType.absolute) media.address else "https://taxi-server.example/" + media.address
        Glide.with(circleImageView.context)
            .load(address)
            .into(circleImageView)
    }
}
