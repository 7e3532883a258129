package app.featureflags.result

/**
 * Why a feature-flag state failed (written from FeatureFlagRepositoryImpl's results). NoSelectedFlag
 * is the quiet one: the add screen opened without a flag picked on the search screen.
 */
sealed class FeatureFlagError : Action2() {
    object EmptyCachedFlags : FeatureFlagError()
    object EmptyRemoteFlags : FeatureFlagError()
    object NoSelectedFlag : FeatureFlagError()
    object NoSearchResults : FeatureFlagError()
}
