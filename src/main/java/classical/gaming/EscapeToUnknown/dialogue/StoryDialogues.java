/*
 * Stores the game's dialogue and report text and serves it by integer message code. getMessages
 * returns the full text for a code as a String array, with one element per message part.
 * getMessagePreview returns the first 20 characters of that text's first element, followed by
 * "...". Codes 1 to 21 are short single-part texts written inline, while codes 99 to 104, 110 to
 * 113, 120 to 122 and 500 return arrays built from the private strings in this class. Both methods
 * must list the same codes, because each preview is cut from its own copy of the text rather than
 * from getMessages, and codes missing from either method give null.
 */
package classical.gaming.EscapeToUnknown.dialogue;

public final class StoryDialogues {

    /**
     * Public, unlike the other stored texts, and returned by getMessages for code 99 as this same
     * array, not a copy. It has a single element, so its preview is "Greetings new comman...".
     */
    public static final String[] welcomeMessage =
            {"Greetings new commander and congratulations! We look forward working with you and we have plenty of tasks waiting "
                    + "for you. When you get time, please visit us at our station at Cendia system. It is the old space station "
                    + "that now serves as our prime command center. "
                    + "(To get back to your home system, you can use warp interface that can be opened "
                    + "by clicking the lightning icon at lower left side of the exploration view.)"};

    //Narrative part for the alien greetings
    private static String emissaryGreeting = "Greetings earthlings. I am emissary Xuld Zala, a grand diplomat. "
             + "I come behalf of my race. We are the guardians of this galaxy and the oldest survivors. "
             + "We greet you kindly and hope that we can benefit from each other.";
    /**
     * The three emissary strings are read only once, when xuldMessages is built below. Both
     * methods go through that array and never read these fields.
     */
    private static String observationMessage = "We have observed you for some time and learned your ways. "
             + "Your history is long and full of great events. We have never met a race from an another galaxy. "
             + "Or actually there is an another race, but it is a sad story...";
    private static String hospitalityMessage = "Your hospitality towards other alien races is all we ask. "
             + "We wish to keep peace in this galaxy. I would like to invite you to our beautiful system, but sadly it is not possible. "
             + "We must remain hidden. I'm not allowed to tell the reason.";
    /**
     * Must be declared after the three strings it lists. Static initializers run top to bottom,
     * and a plain reference to a field declared later will not compile. The array keeps the string
     * values it had at class initialization, so assigning a new string to one of those fields
     * afterwards would not change what code 100 returns.
     */
    private static String[] xuldMessages =
             {emissaryGreeting, observationMessage, hospitalityMessage};

    private static String fulitesGreeting = "I am Fulites, a foreign relations droid from the mighty union of WAF. "
            + "I warmly welcome you to this galaxy behalf of my union and our customers. "
            + "It is a great opportunity for us to benefit from each other.";
    private static String tradingDescription = "We arrange all trading in this galaxy. Just pay the agreed price and you can get whatever is needed. "
            + "We have a representative on every alien world. If you need anything from other aliens, they will take care of the deals.";
    private static String fulitesFarewell = "When you are up for some business or just want to meet us, come and visit us on WAF Prime. "
            + "Farewell for now!";
    private static String[] fulitesMessages =
            {fulitesGreeting, tradingDescription, fulitesFarewell};

    //	Narrative part
    private static String acherianHistoryIntro = "It is time to tell a story about the history of this galaxy. Hundreds of years ago here "
            + "lived a powerful, advanced and noble race called Acherians. They were warm and helpful race and treated all other races kindly."
            + " One day a sinister and powerful enemy appeared and launched endless waves of attacks leaving nothing alive. "
            + "Acherians fought bravely and achieved many victories, but the enemy did not seem to weaken. In fact, the enemy seemed to gain strength...";
    private static String gateDiscovery = "After severely weakened, the Acherians discovered a gate that had secretly appeared to this galaxy."
            + " It was the gate where the enemy forces were coming. By gathering all remaining forces and abandoning their systems, "
            + "Acherians managed to defeat the gate defenses. They hacked into gate interface and opened a wormhole to the Treffonian homeworld. "
            + "As a noble and honorable race, the Acherians planned a swift attack to the Treffonian homeworld...";
    private static String acherianDeparture = "Acherians entered the gate and we closed it after them. The Acherians never returned, "
            + "but the enemy also vanished. Decades later, we detected weird signals near our homeworld. It took us time to understand the message content. "
            + "The message was sent by Acherians from the Treffonian home galaxy. It was sent by using a very special messaging device that can travel with enormous speed. "
            + "This device contained a message targeted for us...";
    private static String deviceMessage = "From this message we learned that Acherians were eventually overwhelmed by swarming Treffonian forces. "
            + "The device also contained research information about Treffonian gates, networks, and attack tactics. "
            + "They sent all information that might help us. And since then we have studied it hidden in shadows trying not to awaken the enemy. "
            + "We have been aware of their presence in this galaxy for some time...";
    private static String humanRecruitment = "Then you humans arrived at this galaxy. We quickly understood your race has encountered the very same enemy. "
            + "We saw a great potential in your race. Humans are the bravest race we have met, and you are the most skilled commander."
            + " We need your help to defeat the Treffonians. We have found a way to wipe out the enemy and it is not going to be easy. "
            + "But if the plan is carried out successfully, it would hurt our enemy greatly. It would  incapacitate them for a long time, "
            + "letting advanced civilizations be born all over the universe...";
    private static String darkMatterPlan = "Our great plan is to open all Treffonian gates simultaneously and send through a great blast of dark matter."
            + " It would destroy all their gates and annihilate everything around them. Unfortunately, all gates can be opened only from their main gate."
            + " It would mean a journey to their home galaxy. Also, we need a huge volume of dark matter. Despite the difficulty, it is the best plan we have."
            + " If you only destroy the gate in this galaxy the enemy will return and with great numbers...";
    private static String playerChoice = "The choice is yours, great commander. Time is ticking and if we do nothing the Treffonians will soon overwhelm"
            + " our galaxy. If you want to be part of our plan, come visit us at our homeworld for more details.";
    /**
     * The seven-part story sequence served by code 500. Parts are returned in the order listed
     * here, so reordering this initializer reorders the story. The preview uses only the first
     * part and gives "It is time to tell a...".
     */
    private static String[] storyMessages =
            {acherianHistoryIntro, gateDiscovery, acherianDeparture, deviceMessage, humanRecruitment, darkMatterPlan, playerChoice};

    //	Union of WAF content
    private static String unionGreeting = "Greetings again behalf of the union of the Wealth And Fortune. "
            + "We see you have established yourself well into this new galaxy. "
            + "We have heard that you like to trade a lot, as do we. "
            + "You have been trading a lot with our partners and not always paying fairly. "
            + "Let's not spoil our relations because of the greed.";
    /**
     * Wrapping a single text in a one-element array lets codes 102 to 104 return the same String[]
     * type as the multi-part sequences, and lets the preview read it through element 0.
     */
    private static String[] unionGreetingMessages =
            {unionGreeting};

    /**
     * Codes 102, 103 and 104 run greeting, warning, war declaration. Each text stands alone in its
     * own array, so none is returned together with another.
     */
    private static String unionWarning = "I come to bring you a warning young human. They say that you are the one who is killing our business. "
            + "We are a powerful union, and we will not give up on our position. "
            + "We ask you to stop for the sake of your race. "
            + "We hope you understand.";
    private static String[] unionWarningMessages =
            {unionWarning};

    private static String unionWarDeclaration = "We already warned you many times about trading with other races. You are taking away our customers"
            + " and our income. We have to fight for our rights. The Union of WAF is forced to declare war on humans!";
    private static String[] unionWarMessages =
            {unionWarDeclaration};

    //High council content
    private static String councilMessage = "I bring a message from the council of WAF. We are concerned about your campaign against the pirates. "
            + "After the Acherians had been defeated, many races left their planets behind and moved to the dead space. "
            + "Thus, the pirate factions were born. The union of WAF also originates from the pirates. "
            + "We ask you to leave the pirates alone. They have done nothing to you.";
    /**
     * Code 110. It has one element, so both the full text and the preview come from
     * councilMessage.
     */
    private static String[] councilMessages = {councilMessage};

    //Warnings about the campaign against the pirates
    private static String pirateWarning = "Your war with the pirates starts to affect our diplomatic relations. "
            + "We know that the pirate lords are not following the major agreements, but wiping them out is not acceptable. "
            + "It is your fault that that they are attacking you."
            + " We will not tolerate any more attacks against them!";
    private static String pirateUltimatum = "Your attacks against the pirates have to stop now! It is an ultimatum. "
            + "There will be consequences if you fail to follow it.";
    private static String ultimatumFailure = "We are very disappointed that you failed to follow our ultimatum. "
            + "Your warfare against the pirates has gone beyond reason. We will soon vote about the consequences.";
    /**
     * Codes 111, 112 and 113 map to these three arrays in the order they are declared.
     */
    private static String[] pirateWarningMessages =
            {pirateWarning};
    private static String[] ultimatumMessages =
            {pirateUltimatum};
    private static String[] ultimatumFailureMessages =
            {ultimatumFailure};

    //Enemy main base reveals

    private static String[] ghostFleetReveal =
        {"Your endless struggle and numerous victories against the Ghost Fleet have finally been rewarded. "
               + "Based on the information that we have gathered over time, we have finally managed to reveal the location of their main base. "
               + "If this base would fall, our enemy would be scattered into disorganized packs without any real leadership. "
               + "Then, they could no more threaten our systems."};

    /**
     * Same wording as the other two reveal texts apart from the faction name, which appears after
     * the first 20 characters.
     */
    private static String[] darkFrontReveal =
        {"Your endless struggle and numerous victories against the Dark Front have finally been rewarded. "
               + "Based on the information that we have gathered over time, we have finally managed to reveal the location of their main base. "
               + "If this base would fall, our enemy would be scattered into disorganized packs without any real leadership. "
               + "Then, they could no more threaten our systems."};

    private static String[] cataclysmReveal =
        {"Your endless struggle and numerous victories against the Cataclysm have finally been rewarded. "
               + "Based on the information that we have gathered over time, we have finally managed to reveal the location of their main base. "
               + "If this base would fall, our enemy would be scattered into disorganized packs without any real leadership. "
               + "Then, they could no more threaten our systems."};


    /**
     * Looks up the dialogue for a message code. Codes 1 to 21 allocate a new one-element array on
     * every call. Codes 99 and up return the stored arrays themselves, so every caller gets the
     * same instance, and writing into its elements changes what later calls return. Codes in the
     * gaps (0 and below, 22 to 98, 105 to 109, 114 to 119, 123 to 499, above 500) match no case
     * and fall through to null.
     */
    public static String[] getMessages(int index)
    {
        switch (index)
        {
//		Revolt reports
            case 1:
                // Starts with a space and a dash, so it reads as a suffix to text placed before
                // it, not as a line of its own. The same holds for the leading space in codes 2, 3
                // and 11.
                return new String[]{" - revolt report"};
            case 2:
                return new String[]{" rebel forces have attacked our militia forces on their homeworld. The uprising was successfully repelled. However, the devastation caused by the rebels has taken its toll."};
            case 3:
                return new String[]{" rebel forces have attacked our militia forces on their homeworld. Our forces have suffered a defeat. Survivors have fled back to the Cendia. The fight has caused us heavy losses."};

//		Attack detection
            case 4:
                return new String[]{"You attempt to attack us was pathetic. However, we will not forgive such action. This means war!"};
            case 5:
                return new String[]{"New attack detected!"};
            case 6:
                // Ends with "from " and a trailing space, so whatever is appended reads straight
                // after it.
                return new String[]{"Cendia department of defense has confirmed an incoming attack from "};

//		Ceasefire offers
            case 7:
                return new String[]{"This war has cost us way too much. We have decided to stop hostilities towards you. We expect you to do the same."};
            case 8:
                return new String[]{"We have decided to end aggression against you. We have more important matters to attend. We expect you to respond the same way."};

//		Result of the enemy attempt to capture Cendia
            case 9:
                return new String[]{"The Cendia resistance movement has engaged remaining enemy forces and successfully defeated them. However, this has cost the lives of many."};
            case 10:
                return new String[]{"The rampaging enemy forces have defeated our last resistance attempt. The Cendia system is lost. You have been defeated!"};

//		War declarations from diplomatic messages
            case 11:
                return new String[]{" high council has declared war on us!"};
            case 12:
                return new String[]{"We can no longer let your actions go unpunished. After a long debate, we have decided to take actions. This means war!"};
            case 13:
                return new String[]{"Your decisions can not go unpunished. We are forced to cancel all diplomatic relations and declare war on you!"};
            case 14:
                return new String[]{"This was not a wise decision! We were the guardians of civilization, knowledge and hope. We intended to remain hidden from the great enemy. Your stupidity has just endangered us all. Now you better be strong enough to defend this galaxy."};

//		Reactions from parties responding to player's request to stop fighting
            case 15:
                return new String[]{"We have decided to stop the attacks against you. I hope this will end the war between us. We have nothing to gain from this war."};
            case 16:
                return new String[]{"There is no room for both of us in this galaxy. Your people will be perfect slaves!"};

//		Betrayal of the humans
            case 17:
                return new String[]{"All this time we have hated you but played your little game. But now we are ready to strike your pathetic race down. War with the humans!"};

//		Gate event related diplomacy
            case 18:
                return new String[]{"We are proud to inform that we have finally reached the technological level to build stargates. Our gate will be open for you, friend."};
            case 19:
                return new String[]{"You humans are an amazing race. You have done good things for us, and we consider you trustworthy enough to use our stargate. Welcome anytime you want!"};

//		Trade embargo against the player
            case 20:
                return new String[]{"By the mutual agreement of all factions we have no choice but declare a trade embargo against you. You have failed to obey our requests and caused restlessness in this galaxy. The embargo starts immediately. All factions have been reported!"};
            case 21:
                return new String[]{"We have lifted the trade embargo against you. We all hope that you have learned from your mistakes and that you are ready to follow the general guideline."};

//		Narrative message
            case 99:
                // Cases from here on return shared stored arrays instead of fresh ones, and some
                // of them hold several parts.
                return welcomeMessage;
            case 100:
                return xuldMessages;
            case 101:
                return fulitesMessages;

//		Union of WAF
            case 102:
                return unionGreetingMessages;
            case 103:
                return unionWarningMessages;
            case 104:
                return unionWarMessages;

//		High council
            case 110:
                return councilMessages;
            case 111:
                return pirateWarningMessages;
            case 112:
                return ultimatumMessages;
            case 113:
                return ultimatumFailureMessages;

//      Enemy main base reveals
        case 120:
            return ghostFleetReveal;
        case 121:
            return darkFrontReveal;
        case 122:
            return cataclysmReveal;

        case 500:
            return storyMessages; //Story dialog message
        }
        // Every code without a case ends here.
        return null;
    }

    /**
     * Builds a short teaser for a message code: the first 20 characters of the text, with "..."
     * appended. For the array-backed codes the text is element 0. Every listed code except 1
     * therefore yields 23 characters; code 4, for example, gives "You attempt to attac...".
     * substring(0, 20) throws StringIndexOutOfBoundsException for text under 20 characters, so a
     * new case needs text of at least 20 characters or must skip the cut, as case 1 does.
     */
    public static String getMessagePreview(int index)
    {
        switch (index)
        {
//		Revolt reports
            case 1:
                // shorter than the 20 character preview, so it is shown whole
                return " - revolt report" + "...";
            case 2:
                // Cases 2 to 21 repeat the literals from getMessages instead of reading them. An
                // edit to one of those messages must be copied here, at least within its first 20
                // characters, for the preview to match.
                return " rebel forces have attacked our militia forces on their homeworld. The uprising was successfully repelled. However, the devastation caused by the rebels has taken its toll.".substring(0, 20) + "...";
            case 3:
                return " rebel forces have attacked our militia forces on their homeworld. Our forces have suffered a defeat. Survivors have fled back to the Cendia. The fight has caused us heavy losses.".substring(0, 20) + "...";

//		Attack detection
            case 4:
                return "You attempt to attack us was pathetic. However, we will not forgive such action. This means war!".substring(0, 20) + "...";
            case 5:
                // This text is exactly 20 characters long, so the cut keeps it whole and the
                // preview is "New attack detected!...".
                return "New attack detected!".substring(0, 20) + "...";
            case 6:
                return "Cendia department of defense has confirmed an incoming attack from ".substring(0, 20) + "...";

//		Ceasefire offers
            case 7:
                return "This war has cost us way too much. We have decided to stop hostilities towards you. We expect you to do the same.".substring(0, 20) + "...";
            case 8:
                return "We have decided to end aggression against you. We have more important matters to attend. We expect you to respond the same way.".substring(0, 20) + "...";

//		Result of the enemy attempt to capture Cendia
            case 9:
                return "The Cendia resistance movement has engaged remaining enemy forces and successfully defeated them. However, this has cost the lives of many.".substring(0, 20) + "...";
            case 10:
                return "The rampaging enemy forces have defeated our last resistance attempt. The Cendia system is lost. You have been defeated!".substring(0, 20) + "...";

//		War declarations from diplomatic messages
            case 11:
                // The leading space survives the cut, giving " high council has de...".
                return " high council has declared war on us!".substring(0, 20) + "...";
            case 12:
                return "We can no longer let your actions go unpunished. After a long debate, we have decided to take actions. This means war!".substring(0, 20) + "...";
            case 13:
                return "Your decisions can not go unpunished. We are forced to cancel all diplomatic relations and declare war on you!".substring(0, 20) + "...";
            case 14:
                return "This was not a wise decision! We were the guardians of civilization, knowledge and hope. We intended to remain hidden from the great enemy. Your stupidity has just endangered us all. Now you better be strong enough to defend this galaxy.".substring(0, 20) + "...";

//		Reactions from parties responding to player's request to stop fighting
            case 15:
                return "We have decided to stop the attacks against you. I hope this will end the war between us. We have nothing to gain from this war.".substring(0, 20) + "...";
            case 16:
                return "There is no room for both of us in this galaxy. Your people will be perfect slaves!".substring(0, 20) + "...";

//		Betrayal of the humans
            case 17:
                return "All this time we have hated you but played your little game. But now we are ready to strike your pathetic race down. War with the humans!".substring(0, 20) + "...";

//		Gate event related diplomacy
            case 18:
                return "We are proud to inform that we have finally reached the technological level to build stargates. Our gate will be open for you, friend.".substring(0, 20) + "...";
            case 19:
                return "You humans are an amazing race. You have done good things for us, and we consider you trustworthy enough to use our stargate. Welcome anytime you want!".substring(0, 20) + "...";

//		Trade embargo against the player
            case 20:
                // The cut falls mid-word: "By the mutual agreem...".
                return "By the mutual agreement of all factions we have no choice but declare a trade embargo against you. You have failed to obey our requests and caused restlessness in this galaxy. The embargo starts immediately. All factions have been reported!".substring(0, 20) + "...";
            case 21:
                return "We have lifted the trade embargo against you. We all hope that you have learned from your mistakes and that you are ready to follow the general guideline.".substring(0, 20) + "...";

//		Narrative messages
            case 99:
                // From here the preview reads element 0 of the stored arrays. For the multi-part
                // codes 100, 101 and 500 it reflects only the first part; code 100, for example,
                // gives "Greetings earthlings...".
                return welcomeMessage[0].substring(0, 20) + "...";
            case 100:
                return xuldMessages[0].substring(0, 20) + "...";
            case 101:
                return fulitesMessages[0].substring(0, 20) + "...";

//		Union of WAF content
            case 102:
                return unionGreetingMessages[0].substring(0, 20) + "...";
            case 103:
                return unionWarningMessages[0].substring(0, 20) + "...";
            case 104:
                return unionWarMessages[0].substring(0, 20) + "...";

//		High council content
            case 110:
                return councilMessages[0].substring(0, 20) + "...";
            case 111:
                return pirateWarningMessages[0].substring(0, 20) + "...";
            case 112:
                return ultimatumMessages[0].substring(0, 20) + "...";
            case 113:
                return ultimatumFailureMessages[0].substring(0, 20) + "...";

//      Enemy main base reveals
            case 120:
                // The three reveal texts share their opening words, so codes 120, 121 and 122 all
                // give the same preview, "Your endless struggl...". Only the full text tells them
                // apart.
                return ghostFleetReveal[0].substring(0, 20) + "...";
            case 121:
                return darkFrontReveal[0].substring(0, 20) + "...";
            case 122:
                return cataclysmReveal[0].substring(0, 20) + "...";

            case 500:
                return storyMessages[0].substring(0, 20) + "...";
        }
        // Returns null for the same code gaps as getMessages, and also for code 0 and negative
        // codes.
        return null;
    }

}
