package images

import com.ralterix.bc.translation.R

/** The article-correction pictures: page background, input card frame, grade drop-down arrow. */
object AppImages {
    val chafanback = R.drawable.chafanback
    val chafans = R.drawable.chafans
    val rizhixiala = R.drawable.rizhixiala
}
