/*
 * Gives the app's generated view id class a short alias.
 */
package app.core

import com.lannoren.medicobook.R

typealias ViewIds = R.id
