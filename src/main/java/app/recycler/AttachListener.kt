/*
 * Declares callbacks for a view being attached and later detached.
 */
package app.recycler

import android.view.View

interface AttachListener {
    fun onAttached(view: View)

    fun onDetached(view: View)
}
