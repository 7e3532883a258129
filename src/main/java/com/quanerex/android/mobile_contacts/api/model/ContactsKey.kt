/*
 * Lists five contact attributes: birthday, nickname, organization name, image and thumbnail.
 */
package com.quanerex.android.mobile_contacts.api.model

enum class ContactsKey { BIRTHDAY, NICKNAME, ORGANIZATION_NAME, IMAGE, THUMBNAIL }
