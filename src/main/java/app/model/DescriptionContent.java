package app.model;

/**
 * Texts and links of a content page: two description paragraphs, the store link and the learn-more
 * link; each is empty when the reply leaves it out.
 */
public final class DescriptionContent {
    public String description1;
    public String description2;
    public String exploreUrl;
    public String learnMoreUrl;
}
