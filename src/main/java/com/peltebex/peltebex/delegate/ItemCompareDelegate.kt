package com.peltebex.peltebex.delegate

/**
 * Implemented by the compare screen: a compared item asks to be removed from the comparison.
 */
interface ItemCompareDelegate {
    fun onItemSelected(id: String)
}
