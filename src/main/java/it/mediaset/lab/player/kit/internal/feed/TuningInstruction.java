/*
 * Gson model for one tuning instruction, whose only field is read from the JSON key named in the
 * SerializedName annotation.
 */
package it.mediaset.lab.player.kit.internal.feed;

import com.google.gson.annotations.SerializedName;

import it.mediaset.lab.ovp.kit.internal.feed.UrnTheplatformTvLocationAny;

import java.util.List;

/**
 * The tuning instruction of a station in the feed: the locations it can be played from, each with
 * its public URLs.
 */
public final class TuningInstruction {
	/**
	 * The JSON key contains colons and so cannot be a Java field name; this annotation is what
	 * maps it onto the list.
	 */
	@SerializedName("urn:theplatform:tv:location:any")
	public final List<UrnTheplatformTvLocationAny> urnTheplatformTvLocationAny;

	public TuningInstruction(List<UrnTheplatformTvLocationAny> urnTheplatformTvLocationAny) {
		this.urnTheplatformTvLocationAny = urnTheplatformTvLocationAny;
	}
}
