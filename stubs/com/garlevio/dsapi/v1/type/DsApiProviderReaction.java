// Stand-in for the DS API library's provider reaction: a reaction a network offers on its posts.
package com.garlevio.dsapi.v1.type;

public class DsApiProviderReaction {
    public DsApiEnums.ProviderReactionTypeEnum reactionType;
    public String displayText;
    public int maxCharacterLimit;

    public DsApiEnums.ProviderReactionTypeEnum getReactionType() {
        return reactionType;
    }
}
