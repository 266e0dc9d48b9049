package com.chat.gtp.base

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The base RecyclerView view holder.
 *
 * @param M the model / data type contained in the view holder.
 */
abstract class BaseViewHolder<M>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Subclasses fill the row from item. Position is the adapter position passed at bind time.
     */
    abstract fun bindViewHolder(item: M, position: Int)

    /**
     * Gets the String from Context.
     *
     * @param holder The ViewHolder. Usually supply here `this` from the enclosing ViewHolder.
     * @param id     The id of the desired String resource.
     * @return the obtained String resource from Context.
     */
    fun getString(holder: RecyclerView.ViewHolder, @StringRes id: Int): String {
        // Holder overloads read the context of the given holder's itemView, not necessarily this
        // holder's.
        return holder.itemView.context.getString(id)
    }

    /**
     * Gets the formatted String from Context.
     *
     * @param holder     The ViewHolder. Usually supply here `this` from the enclosing ViewHolder.
     * @param id         The id of the desired String resource.
     * @param formatArgs The formatting args.
     * @return the obtained String resource from Context.
     */
    fun getString(
        holder: RecyclerView.ViewHolder,
        @StringRes id: Int, vararg formatArgs: Any
    ): String {
        return holder.itemView.context.getString(id, *formatArgs)
    }

    /**
     * Gets the formatted String from the ViewHolder.
     *
     * @param id         The id of the desired String resource.
     * @param formatArgs The formatting args.
     * @return the obtained String resource.
     */
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String {
        return itemView.context.getString(id, *formatArgs)
    }

    /**
     * Gets the plural String.
     *
     * @param id         The id of the desired String resource.
     * @param quantity   The formatting quantity.
     * @param formatArgs The formatting args.
     * @return the obtained String resource.
     */
    fun getQuantityString(
        @PluralsRes id: Int,
        quantity: Int,
        vararg formatArgs: Any,
    ): String {
        // Quantity only selects the plural form. Placeholders come from formatArgs, so a string
        // showing the number needs it passed twice, e.g. getQuantityString(id, 3, 3).
        return itemView.context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * Get drawable from context.
     *
     * @param holder The ViewHolder. Usually supply here `this` from the enclosing ViewHolder.
     * @param id     The id of the desired Drawable resource.
     * @return the obtained Drawable resource.
     */
    fun getDrawable(holder: RecyclerView.ViewHolder, @DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(holder.itemView.context, id)
    }

    /**
     * Get drawable from holder.
     *
     * @param id The id of the desired Drawable resource.
     * @return the obtained Drawable resource.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(itemView.context, id)
    }

    /**
     * Gets a color from Context.
     *
     * @param holder The ViewHolder. Usually supply here `this` from the enclosing ViewHolder.
     * @param id     The id of the desired color resource.
     * @return The color obtained from Context.
     */
    @ColorInt
    fun getColor(holder: RecyclerView.ViewHolder, @ColorRes id: Int): Int {
        // Returns a resolved ARGB color value, not a resource id. Pass it only to setters that
        // take a @ColorInt.
        return ContextCompat.getColor(holder.itemView.context, id)
    }

    /**
     * Gets a color from holder.
     *
     * @param id The id of the desired color resource.
     * @return The color obtained from Context.
     */
    @ColorInt
    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(itemView.context, id)
    }

    /**
     * The row context's theme is passed explicitly, so theme attribute references inside the
     * drawable resolve against it.
     */
    fun getDrawableFromTheme(@DrawableRes id: Int): Drawable? {
        return ResourcesCompat.getDrawable(itemView.context.resources, id, itemView.context.theme)
    }

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Puts listener on view in place of the one set at this holder's last bind, so a rebound
     * holder keeps at most one; null only takes the old one off.
     */
    protected fun replaceLayoutChangeListener(view: View, listener: View.OnLayoutChangeListener?) {
        layoutChangeListener?.let { view.removeOnLayoutChangeListener(it) }
        layoutChangeListener = listener
        listener?.let { view.addOnLayoutChangeListener(it) }
    }

    /**
     * Empty defaults, so only holders that show a date separator or need detach cleanup override
     * these.
     */
    open fun hideDateSeparator() {}
    open fun displayDateSeparator(text: String) {}
    open fun onViewDetachedFromWindow() {}
}
