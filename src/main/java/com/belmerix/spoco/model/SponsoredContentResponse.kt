/*
 * Holds a sponsored-content result whose fields are mapped from JSON keys through SerializedName,
 * and lets it be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step: first the scalars in declaration order, then each
 * list as a count followed by its elements. Each element is written and read by its own class.
 * Adding or reordering a field needs the same change on both sides, or every later read lands on
 * the wrong bytes.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentResponse(
		@SerializedName("resultId")
		val resultId: String? = null,
		@SerializedName("startResult")
		val startResult: Int = 0,
		@SerializedName("endResult")
		val endResult: Int = 0,
		@SerializedName("totalResults")
		val totalResults: Int = 0,
		@SerializedName("validFor")
		val validFor: Int = 0,
		@SerializedName("errors")
		val errors: List<SponsoredContentError> = emptyList(),
		@SerializedName("articles")
		val articles: List<SponsoredContentArticle> = emptyList(),
): Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(resultId)
		out.writeInt(startResult)
		out.writeInt(endResult)
		out.writeInt(totalResults)
		out.writeInt(validFor)
		// The count comes before the elements so the reader knows how many to read back; an empty
		// list writes only 0.
		out.writeInt(errors.size)
		for(error in errors) {
			error.writeToParcel(out, flags)
		}
		out.writeInt(articles.size)
		for(article in articles) {
			article.writeToParcel(out, flags)
		}
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up the static field named CREATOR, which Kotlin generates from a companion
	 * object with this name.
	 */
	companion object CREATOR: Parcelable.Creator<SponsoredContentResponse> {
		override fun createFromParcel(parcelIn: Parcel): SponsoredContentResponse {
			val resultId = parcelIn.readString()
			val startResult = parcelIn.readInt()
			val endResult = parcelIn.readInt()
			val totalResults = parcelIn.readInt()
			val validFor = parcelIn.readInt()
			// For example, with two errors and one article the stream holds 2, then two error
			// records, then 1, then one article record.
			val errorListSize = parcelIn.readInt()
			val errors = mutableListOf<SponsoredContentError>()
			for(i in 0 until errorListSize) {
				errors.add(SponsoredContentError.createFromParcel(parcelIn))
			}
			val articleListSize = parcelIn.readInt()
			val articles = mutableListOf<SponsoredContentArticle>()
			for(i in 0 until articleListSize) {
				articles.add(SponsoredContentArticle.CREATOR.createFromParcel(parcelIn))
			}
			return SponsoredContentResponse(
				resultId,
				startResult,
				endResult,
				totalResults,
				validFor,
				errors,
				articles,
			)
		}

		override fun newArray(size: Int): Array<SponsoredContentResponse?> {
			return arrayOfNulls(size)
		}
	}
}
