package com.welredor.android.event.api.model

/**
 * The text analysis of the page the client shows (its URL), used to fill the Watson enrichment
 * placeholders of the event properties. Any part the analysis lacks is null.
 */
data class WatsonInformation(
    val entities: List<WatsonTag>?,
    val concepts: List<WatsonTag>?,
    val keywords: List<WatsonTag>?,
    val taxonomy: List<WatsonLC>?,
    val emotion: WatsonEmotion?,
    val sentiment: WatsonSentiment?,
)

/** An entity, concept or keyword found in the page, with how relevant it is (0 to 1). */
data class WatsonTag(
    val text: String?,
    val relevance: Double?,
)

/** A taxonomy category of the page ("/news/politics"), with its score. */
data class WatsonLC(
    val label: String?,
    val score: Double?,
)

/** The emotions of the page. */
data class WatsonEmotion(
    val document: WatsonDocumentEmotion?,
)

/** The emotions of the whole document: each emotion's name and score. */
data class WatsonDocumentEmotion(
    val emotion: Map<String, Double>?,
)

/** The sentiment of the whole document: its label (positive, neutral, negative) and score. */
data class WatsonSentiment(
    val label: String?,
    val score: Double?,
)
