package repository

/**
 * The in-app review info Play's review manager grants. Play in-app review is not rebuilt here (a
 * plain stand-in): no review info is granted unless a test sets [reviewInfo].
 */
class ReviewRepository {
    @Volatile
    var reviewInfo: j6.b_2? = null

    /** Play would show its review card over [activity]; the stand-in shows none. */
    fun launchReviewFlow(activity: android.app.Activity, reviewInfo: j6.b_2) {}
}
