package addresses.constraints2

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO

/** Data of a brick whose value a form sends under [name], checked against its [constraints]. */
interface FormBrickContent {
    var constraints: ConstraintsDTO?
    var name: String?
}
