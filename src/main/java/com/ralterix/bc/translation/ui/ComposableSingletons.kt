package com.ralterix.bc.translation.ui

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.n
import b2.n1_2
import b2.p1_2
import c1.e1_2
import i3.h_2
import j1.i_2
import j1.l_2
import j1.o_2
import j1.q2_2
import j1.u3_2
import kh.p_2
import kh.q_2
import o2.v_2
import r1.c_2
import t0.a0_2
import t0.l0_2
import t0.t0_2
import u0.b_2
import v1.g_2
import y1.e_2
import y1.k_2

internal object ComposableSingletons {
    internal object ArticleResultTranslationActivityKt {
        /**
         * The key passed to c_2.c is passed again to o_2.S below; every lambda in this object
         * keeps that pairing.
         */
        internal var lambda_1: q_2<b_2, l_2, Int, Unit> =
            c_2.c(
                870942328,
                false
            ) { _: b_2, composer: l_2, changed: Int ->
                if (changed and 0x51 == 16 && composer.v()) {
                    // Reached only when changed and 0x51 equals 16 and composer.v() is true.
                    // changed = 16 gives 16 and can skip; changed = 17 gives 17 and runs the body.
                    composer.A()
                } else {
                    // o_2.S runs only when o_2.G() is true, and the o_2.R at the end has the same
                    // guard; change both together.
                    if (o_2.G()) {
                        o_2.S(
                            870942328,
                            changed,
                            -1,
                            "com.ralterix.bc.translation.ui.ComposableSingletons${'$'}ArticleResultTranslationActivityKt.lambda-1.<anonymous> (ArticleResultTranslationActivity.kt:217)"
                        )
                    }
                    // padding feeds two places through h_2.f: the slot in n.m and the outer n.i.
                    val padding = 20f
                    val elevation = h_2.f(4f)
                    // cornerRadius builds the same y0.g_2.c shape for both k_2.b and e_2.a, so the
                    // two always share one radius.
                    val cornerRadius = 10f
                    val filledSurface = n.i(
                        androidx.compose.foundation.c_2.d(
                            e_2.a(
                                k_2.b(
                                    n.m(
                                        androidx.compose.foundation.layout.q_2.h(g_2.a_5, 0.0f, 1, null),
                                        0.0f,
                                        h_2.f(padding),
                                        0.0f,
                                        0.0f,
                                        13,
                                        null
                                    ),
                                    elevation,
                                    y0.g_2.c(h_2.f(cornerRadius)),
                                    false,
                                    0L,
                                    p1_2.b(637534208),
                                    12,
                                    null
                                ),
                                y0.g_2.c(h_2.f(cornerRadius))
                            ),
                            n1_2.b.i(),
                            null,
                            2,
                            null
                        ),
                        h_2.f(padding)
                    )

                    // Centered box layout holding the message
                    val contentAlignment = v1.b_2.a.c()
                    // Three e calls come before the text (733328855, -1323940314, 2058660585), and
                    // O, P, O, O follow it. lambda_2 uses the same sequence, so edit both in step.
                    composer.e(733328855)
                    val measurePolicy = d_2.g(contentAlignment, false, composer, 6)
                    composer.e(-1323940314)
                    val compositeKeyHash = i_2.a(composer, 0)
                    val localMap = composer.F()
                    val node = q2.g_2.g0
                    val constructor = node.a()
                    // skippableContent wraps filledSurface and is invoked only after the updater
                    // writes below.
                    val skippableContent = v_2.a(filledSurface)
                    if (composer.w() !is j1.e_2) {
                        i_2.c()
                    }
                    composer.u()
                    if (composer.n()) {
                        composer.f(constructor)
                    } else {
                        composer.H()
                    }
                    val updater = u3_2.a(composer)
                    u3_2.b(updater, measurePolicy, node.c())
                    u3_2.b(updater, localMap, node.e())
                    val setCompositeKeyHash = node.b()
                    // The hash is written when updater.n() is true or when the stored updater.g()
                    // differs from it. Equal hashes skip both writes.
                    if (updater.n() || updater.g() != compositeKeyHash) {
                        updater.I(compositeKeyHash)
                        updater.J(compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableContent.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
                    composer.e(2058660585)
                    // The trailing ints here (200070, 0, 131026) differ from the other e1_2.b
                    // calls (3462, 0, 131058). This call also fills the sixth slot with
                    // b3.p_2.b.c().
                    e1_2.b(
                        "作文没有发现明显错误",
                        null,
                        p1_2.d(4279611644L),
                        i3.w_2.e(14),
                        null,
                        b3.p_2.b.c(),
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        200070,
                        0,
                        131026
                    )
                    composer.O()
                    composer.P()
                    composer.O()
                    composer.O()
                    if (o_2.G()) {
                        o_2.R()
                    }
                }
            }

        internal var lambda_2: q_2<a0_2, l_2, Int, Unit> =
            c_2.c(
                855087589,
                false
            ) { paddingValues: a0_2, composer: l_2, changed: Int ->
                var dirty = changed
                // composer.R is consulted only when changed has none of the 0xE bits set; dirty
                // then gains 4 if R returns true, else 2.
                if (changed and 0xE == 0) {
                    dirty = dirty or (if (composer.R(paddingValues)) 4 else 2)
                }
                // With changed 0 and R false, dirty is 2; 2 and 0x5B is 2, so the body runs. With
                // changed 16 and R false, dirty is 18, which matches, so composer.v() decides.
                if (dirty and 0x5B == 18 && composer.v()) {
                    composer.A()
                } else {
                    if (o_2.G()) {
                        o_2.S(
                            855087589,
                            changed,
                            -1,
                            "com.ralterix.bc.translation.ui.ComposableSingletons${'$'}ArticleResultTranslationActivityKt.lambda-2.<anonymous> (ArticleResultTranslationActivity.kt:250)"
                        )
                    }
                    // paddingValues.c() fills the same n.m slot that lambda_1 fills with
                    // h_2.f(20f). It is read on each run, which is why paddingValues feeds dirty.
                    val modifier = t0_2.b(
                        n.m(
                            androidx.compose.foundation.layout.q_2.f(g_2.a_5, 0.0f, 1, null),
                            0.0f,
                            paddingValues.c(),
                            0.0f,
                            0.0f,
                            13,
                            null
                        )
                    )

                    // Centered box layout holding the message
                    val contentAlignment = v1.b_2.a.c()
                    composer.e(733328855)
                    val measurePolicy = d_2.g(contentAlignment, false, composer, 6)
                    composer.e(-1323940314)
                    val compositeKeyHash = i_2.a(composer, 0)
                    val localMap = composer.F()
                    val node = q2.g_2.g0
                    val constructor = node.a()
                    val skippableContent = v_2.a(modifier)
                    if (composer.w() !is j1.e_2) {
                        i_2.c()
                    }
                    composer.u()
                    if (composer.n()) {
                        composer.f(constructor)
                    } else {
                        composer.H()
                    }
                    val updater = u3_2.a(composer)
                    u3_2.b(updater, measurePolicy, node.c())
                    u3_2.b(updater, localMap, node.e())
                    val setCompositeKeyHash = node.b()
                    if (updater.n() || updater.g() != compositeKeyHash) {
                        updater.I(compositeKeyHash)
                        updater.J(compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableContent.invoke(q2_2.a(q2_2.b(composer)), composer, 0)
                    composer.e(2058660585)
                    e1_2.b(
                        "无法加载批改结果",
                        null,
                        p1_2.d(4283256141L),
                        i3.w_2.e(16),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3462,
                        0,
                        131058
                    )
                    composer.O()
                    composer.P()
                    composer.O()
                    composer.O()
                    if (o_2.G()) {
                        o_2.R()
                    }
                }
            }

        internal var lambda_3: q_2<b_2, l_2, Int, Unit> =
            c_2.c(
                -1498335505,
                false
            ) { _: b_2, composer: l_2, changed: Int ->
                if (changed and 0x51 == 16 && composer.v()) {
                    composer.A()
                } else {
                    if (o_2.G()) {
                        o_2.S(
                            -1498335505,
                            changed,
                            -1,
                            "com.ralterix.bc.translation.ui.ComposableSingletons${'$'}ArticleResultTranslationActivityKt.lambda-3.<anonymous> (ArticleResultTranslationActivity.kt:627)"
                        )
                    }
                    // Uses the same 20f, through h_2.f, as padding does in lambda_1.
                    l0_2.a(androidx.compose.foundation.layout.q_2.i(g_2.a_5, h_2.f(20f)), composer, 6)
                    if (o_2.G()) {
                        o_2.R()
                    }
                }
            }
    }

    internal object ArticleTranslationFragmentKt {
        internal var lambda_1: p_2<l_2, Int, Unit> =
            c_2.c(
                -155934500,
                false
            ) { composer: l_2, changed: Int ->
                if (changed and 0xB == 2 && composer.v()) {
                    composer.A()
                } else {
                    if (o_2.G()) {
                        o_2.S(
                            -155934500,
                            changed,
                            -1,
                            "com.ralterix.bc.translation.ui.ComposableSingletons${'$'}ArticleTranslationFragmentKt.lambda-1.<anonymous> (ArticleTranslationFragment.kt:239)"
                        )
                    }
                    // Same argument layout as TextTranslationFragmentKt.lambda_1, including the
                    // trailing 3462, 0, 131058; only the text and the color differ.
                    e1_2.b(
                        "请输入要批改的英语作文......",
                        null,
                        p1_2.d(4284900966L),
                        i3.w_2.e(16),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3462,
                        0,
                        131058
                    )
                    if (o_2.G()) {
                        o_2.R()
                    }
                }
            }
    }

    internal object TextTranslationFragmentKt {
        internal var lambda_1: p_2<l_2, Int, Unit> =
            c_2.c(
                -1216994965,
                false
            ) { composer: l_2, changed: Int ->
                if (changed and 0xB == 2 && composer.v()) {
                    composer.A()
                } else {
                    if (o_2.G()) {
                        o_2.S(
                            -1216994965,
                            changed,
                            -1,
                            "com.ralterix.bc.translation.ui.ComposableSingletons${'$'}TextTranslationFragmentKt.lambda-1.<anonymous> (TextTranslationFragment.kt:458)"
                        )
                    }
                    e1_2.b(
                        "输入或粘贴想要的翻译内容",
                        null,
                        p1_2.d(4287859338L),
                        i3.w_2.e(16),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3462,
                        0,
                        131058
                    )
                    if (o_2.G()) {
                        o_2.R()
                    }
                }
            }
    }
}
