package com.quanerex.android.login

import com.quanerex.android.login.api.data.Resource

/**
 * Class responsible to map resource response from Grant Code.
 */
open class GrantCodeResource : Resource()
