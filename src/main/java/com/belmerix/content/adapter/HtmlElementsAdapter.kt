/*
 * Renders a flat list of parsed HTML elements in a RecyclerView, one row per element. Each element
 * reports a numeric view type, which selects the layout in onCreateViewHolder; onBindViewHolder
 * then fills that row from the element at the same position. Text rows share one HTML-to-text
 * helper, while images and header icons load asynchronously through Glide listener classes.
 */
package com.belmerix.content.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

class HtmlElementsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type() codes 9900 to 9909 must match the branches of onCreateViewHolder; any other code
     * makes it throw.
     */
    interface HtmlElement {
        fun type(): Int
    }

    class Paragraph(val html: String) : HtmlElement {
        override fun type() = 9900
    }

    /**
     * imageUrl defaults to null and the Heading classes below pass only html, so their icon is
     * hidden when bound.
     */
    abstract class Header(val html: String, val imageUrl: String? = null) : HtmlElement

    class Heading1(html: String) : Header(html) {
        override fun type() = 9901
    }

    class Heading2(html: String) : Header(html) {
        override fun type() = 9902
    }

    class Heading3(html: String) : Header(html) {
        override fun type() = 9903
    }

    class Heading4(html: String) : Header(html) {
        override fun type() = 9904
    }

    class Heading5(html: String) : Header(html) {
        override fun type() = 9905
    }

    class Heading6(html: String) : Header(html) {
        override fun type() = 9906
    }

    class UnorderedList(val items: List<String>) : HtmlElement {
        override fun type() =9907
    }

    class Image(val url: String) : HtmlElement {
        override fun type() = 9908
    }

    class Placeholder : HtmlElement {
        override fun type() = 9909
    }

    abstract class ElementViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ParagraphViewHolder(view: View) : ElementViewHolder(view) {
        /**
         * The !! throws if the inflated layout has no TextView with id text1.
         */
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }

    class HeaderViewHolder(view: View) : ElementViewHolder(view) {

        val icon: ImageView = view.findViewById<ImageView>(android.R.id.icon)!!
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!

    }

    class ListViewHolder(view: View) : ElementViewHolder(view) {

        val list: LinearLayout = view.findViewById<LinearLayout>(android.R.id.list)!!

    }

    class ImageViewHolder(view: View) : ElementViewHolder(view) {

        val icon: ImageView = view.findViewById<ImageView>(android.R.id.icon)!!

    }

    class PlaceholderViewHolder(view: View) : ElementViewHolder(view) {}

    val inflater = LayoutInflater.from(context)

    /**
     * Replacing the list does not notify the adapter by itself; rows refresh only after a notify
     * call on the adapter.
     */
    var items: List<HtmlElement> = java.util.ArrayList()

    /**
     * Maps a type code to a layout, e.g. 9903 from a Heading3 inflates spoco_html_el_h3 into a
     * HeaderViewHolder; attachToRoot is false so RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        9900 -> ParagraphViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_p, parent, false)
        )
        9901 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h1, parent, false)
        )
        9902 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h2, parent, false)
        )
        9903 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h3, parent, false)
        )
        9904 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h4, parent, false)
        )
        9905 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h5, parent, false)
        )
        9906 -> HeaderViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_h6, parent, false)
        )
        9907 -> ListViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_ul, parent, false)
        )
        9908 -> ImageViewHolder(
            view = inflater.inflate(R.layout.spoco_html_el_img, parent, false)
        )
        9909 -> PlaceholderViewHolder(
            view = FrameLayout(parent.context)
        )
        else -> throw IllegalArgumentException("unrecognized view type, $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        fun HeaderViewHolder.performBinding(loader: (String) -> Unit){
            // Reads the element at the enclosing position; the cast holds because this holder was
            // created from the same element's view type.
            val header = (items[position] as Header)
            var glide: ViewTarget<ImageView, Drawable>? = null

            header.imageUrl?.let {
                icon.visibility = View.VISIBLE

                glide = Glide.with(holder.itemView)
                    .load(it)
                    .listener(HeaderIconListener(this))
                    .into(icon)
            }

            // no image url: hide the icon
            if (glide == null) {
                // Visibility is set on both paths because a recycled holder may still show the
                // previous header's icon.
                icon.visibility = View.GONE
            }

            loader(header.html)

        }

        fun loadTextLike(html: String, textView: TextView){
            // trim drops surrounding whitespace such as the trailing newlines fromHtml adds after
            // block elements.
            textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()

            // Needed so links in the rendered spans respond to taps.
            textView.movementMethod = LinkMovementMethod()

        }

        // Throws ClassCastException if a holder not created by this adapter arrives;
        // PlaceholderViewHolder matches no branch below and is left as is.
        holder as ElementViewHolder

        when (holder) {
            is ParagraphViewHolder -> {
                val paragraph = (items[position] as Paragraph)

                loadTextLike(paragraph.html, holder.text)

            }
            is HeaderViewHolder -> {
                holder.performBinding { html -> loadTextLike(html, holder.text) }
            }
            is ListViewHolder -> {
                with(items[position] as UnorderedList) {
                    // Clears rows left from a previous binding of a recycled holder before adding
                    // one inflated row per item.
                    holder.list.removeAllViews()
                    items.forEach { item ->
                        val view = View.inflate(holder.itemView.context, R.layout.spoco_html_el_ul_, null)
                        loadTextLike(item, view.findViewById<TextView>(android.R.id.text1)!!)
                        holder.list.addView(view)
                    }
                }
            }
            is ImageViewHolder -> {
                with(items[position] as Image) {
                    // Shows the loading drawable at once, replacing any earlier image; submit()
                    // runs the load without a target, so ImageListener puts the result or failure
                    // on the view.
                    holder.icon.setImageResource(R.drawable.ic_placeholder_loading)
                    Glide.with(holder.itemView)
                        .asBitmap()
                        .load(url)
                        .listener(ImageListener(holder))
                        .submit()
                }
            }
        }
    }

    /**
     * Delegates to the element's own code, which selects the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].type()

    override fun getItemCount() = items.size
}
