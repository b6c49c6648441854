package S5

object d_2 {
    /**
     * The fixed content of the button ComposeSlotLambda kind 1 draws. What the original put there
     * is not in the code; the button is drawn empty (its click still works).
     */
    @JvmField
    val a_3: Function3<E.g0_2, W.p_2, Int, Unit> = { _, _, _ -> }
}
