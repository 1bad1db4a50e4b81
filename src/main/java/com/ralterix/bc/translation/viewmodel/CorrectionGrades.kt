package com.ralterix.bc.translation.viewmodel

/**
 * The grades an essay can be corrected against, easiest first; the correction measures length, sentence length and
 * vocabulary against the chosen one.
 */
object CorrectionGrades {
    val grades = arrayOf("小学", "初中", "高中", "四级", "六级")
}
