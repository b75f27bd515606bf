/*
 * Holds an id, a name and a nullable groupId that defaults to -1 when omitted.
 */
package com.lannoren.medicobook.model

data class BaseAdapterModel(
    val id: Long,
    val name: String,
    val groupId: Long? = -1
)
