/*
 * Holds fixed alien dialogue as public constant string arrays, one array per conversation
 * situation or speaking voice, each with exactly two independent messages. The class has no
 * methods or state beyond these fields, so a caller picks an array and then index 0 or 1. The
 * first five arrays are replies about the conversation itself: refusals, the lounge, greetings,
 * and unrecognised or repeated commands. The rest are lore lines grouped by the race or character
 * speaking. The final modifier pins each array reference but not its elements, so an element
 * written through a field changes for every reader of that static field.
 */
package classical.gaming.EscapeToUnknown.dialogue;

/**
 * Final and made only of static fields, so it acts as a namespace of text constants; it declares
 * no constructor, so the default public one remains and an instance would carry no data of its
 * own.
 */
public final class AlienDialogueTexts{
	
	/**
	 * Refusal lines; element 1 reads as a follow-up to element 0, so if both are shown in one
	 * visit index 0 should come first. Any index other than 0 or 1 throws
	 * ArrayIndexOutOfBoundsException, as for every array in this class.
	 */
	public static final String[]	hostileReplies = new String[]{
			"We do not wish to talk with you. Be gone!",
			"Don't you get it! We do not wish to chat with you."
	};
	/**
	 * Lounge remarks; element 1 is a glitch message with an apology and stands alone rather than
	 * continuing element 0.
	 */
	public static final String[]	loungeMessages = new String[]{
			"How do you like our diplomatic lounge that is specially designed for you race? We try to fill all your biological needs. It can sometimes be complicated.",
			"10101 10 100101001 100.... fast rebooting done. We apologize for that. We are suffering from an awkward virus."};
	/**
	 * Greeting lines; element 0 opens first contact by granting network access and element 1
	 * follows up about the human mind, so their order matters when both are used.
	 */
	public static final String[]	greetingMessages = new String[]{
			"Welcome, our biological friend. We have granted you access to our cybernetic network. It allows you to communicate with our entity without any restrictions.",
			"We have been studying the human mind, and we have found several malfunctions. We have composed a list of improvement suggestions. How can we upload these improvements into your mind?"};
	/**
	 * Replies to input that matches no topic; element 0 names four topics (trade, favor, exit,
	 * mission) only as plain text, and nothing in this class ties that list to any command
	 * handling.
	 */
	public static final String[]	unknownCommandReplies = new String[]{
			"Command does not compute. No rational function detected. Please select a topic from available options: trade, favor, exit, mission.",
			"Function called talk is not available. How about an exit?"};
	/**
	 * Replies to repeated talk requests, framed as a program feature being written; element 1
	 * reads as the continuation of element 0.
	 */
	public static final String[]	talkCommandReplies = new String[]{
			"Multiple requests detected for talk command. This command should be implemented. Please program the talk command. Proceed by defining the requirements for a successful talk command.",
			"Talk interface is being automatically programmed. Allocating system ram. 640 kB is enough ram."};
	
	/**
	 * Lore from a crystal race that was once biological, changed under rising solar radiation and
	 * owed its survival to the Acherians; the two elements are separate facts and either can be
	 * shown alone.
	 */
	public static final String[]	acherianHistory = new String[]{
			"We are ever thankful for the great Acherians. They saved our race by protecting us. Our crystal corpus was our disadvantage, and it made us a perfect prey. We were brutally hunted and killed by many races. We will never forget it.",
			"Various biological species once habited our planet. But the radiation level of our sun rose over million of years and slowly killed everything. We used to be biological creatures, like you. But adaption to the growing radiation level forced a quick evolution. Most of our population disappeared."
	};
	/**
	 * Continues the crystal race: element 0 covers its underground hiding and its distrust of the
	 * WAF union, element 1 how its dead are cut into energy crystals used to harden shields.
	 */
	public static final String[]	crystalFolkHistory = new String[]{
			"After the Acherians left, we were scared of the evil enemy. We moved to underground cities to hide from them. Then the union of WAF appeared from nowhere and promised us many things. We do not trust them at all. But we do trust you.",
			"When we die, we leave our crystal body behind. After death, our body is cut into energy crystals. These crystals contain huge energy reserves that can be exploited. A common use for the crystals is the hardening of combat shields."
	};
	/**
	 * Warnings about the guardians and a hidden great evil; element 1 tells the player to avoid
	 * darker areas of the galaxy, the same threat EncyclopediaData.dangerDescriptions ties to
	 * purple-marked stars.
	 */
	public static final String[]	guardiansWarnings = new String[]{
			"You must reveal the guardians and bring them to the light. They might not like it, but they have an important role to be played. Be nice to all and they might forgive.",
			"I must warn you human. There is a great evil present in this world. This enemy is beyond our power. It is waiting a sign for unleashing the horror once again. Do not venture into darker areas of this galaxy!"
	};
	/**
	 * Lines from an ascended race bound to both the spiritual and material worlds; element 1 hints
	 * that its ancient souls may show paths to an ally of light.
	 */
	public static final String[]	ascendedRaceLore = new String[]{
			"Our race ascended long ago. For ages, we have existed between the spiritual and material world. We can leave neither of these worlds behind and thus are forced to succeed in both.",
			"Amongst our race lives souls from the ancient times. They know things that are already lost to this world. For an ally of light, they might reveal some paths."
	};
	/**
	 * Two unrelated topics share this array: element 0 complains about the WAF union's trading,
	 * element 1 speaks of hidden Acherian artifacts and of pirates making them harder to find.
	 */
	public static final String[]	wafUnionLore = new String[]{
			"WAF is evil union. One day you sell them something and next day when you want it back, they ask for double price. That is not fair! They are always buying and selling things and stealing our money.",
			"There are many artifacts hidden in this galaxy. Most of them are a legacy from the Acherians. They hid the artifacts instead of letting the enemy to have them. Finding them would be easier without pirates."
	};
	/**
	 * Element 0 reports unknown threatening ships in outer systems that are explicitly not
	 * pirates; element 1 is an unrelated show of affection for humans.
	 */
	public static final String[]	unknownThreatLore = new String[]{
			"We have noticed something weird and threatening lurking in outer systems of this galaxy. We have scouted them many times, and they do not look like anyone we know. Certainly they are not pirates. We are too afraid to encounter them.",
			"Oh, humans! You do now know how much we love you. If only the other races would be as nice to us."
	};
	/**
	 * Lines from a hive race: its blood games festival and the hive queen, who admits no visitors
	 * from outside the race.
	 */
	public static final String[]	bloodGamesLore = new String[]{
			"Our most entertaining event are the blood games. It is a festival during every dark moon where you can see our ancient combat traditions. The devoted combatants fight fiercely until death.",
			"The hive queen is our mighty leader. She lives deep in our hive. She allows no visitors outside our race."
	};
	/**
	 * Element 0 describes the armor shell granted at full size and taken away for crimes; element
	 * 1 asks for a human fighter in the blood festivals and so pairs with bloodGamesLore.
	 */
	public static final String[]	metallicShellLore = new String[]{
			"Our metallic shell is our most precious property; it is a matter of life and death. When we reach our maximum size, we are granted a personal armor shell. It protects us in combat and at the planet surface. If we are found guilty of a crime, the shell is removed.",
			"We would like to see a human fighter in blood festivals. It would be a great honor for us. Is it something you can arrange? Most other races have turned down this proposal. We do not understand why..."
	};
	/**
	 * Lines from a race that eats its own kind and is proud of being feared.
	 */
	public static final String[]	cannibalRaceLore = new String[]{
			"We are a cannibalic race. Some find it shocking but we find it tasty. There is a saying that goes: If you truly like someone, then you like it on a plate as well.",
			"We are considered the most frightening race in this galaxy. We are very proud of that. We want others to fear us."
	};
	/**
	 * A feast invitation and a grudge against the guardians, in the same voice as
	 * cannibalRaceLore.
	 */
	public static final String[]	feastRaceLore = new String[]{
			"I am honored to invite you to our great feast. There are many species being served from various planets around the galaxy. Some of them are a delicacy. Remember not to talk with you food, it is a bad habit.",
			"We hate the guardians. They always tell us not to kill this and eat that. One day when we are stronger we will get our revenge!"
	};
	/**
	 * Lines from a race that compares its looks with humans, noting its smaller body and larger
	 * brain.
	 */
	public static final String[]	humanLookLore = new String[]{
			"Have you noticed that our two races look a little bit alike? You have a larger body, and we have a bigger brain, but the shape itself is very similar. Unfortunately, you humans look quite ugly.",
			"Funny coincidence is that in our old holographic pictures we always imagined the aliens to look like you, humans. When we saw an image of you the first time, we were very amused. What are the chances for that to happen?"
	};
	/**
	 * Element 0 is a one-line reaction to a film; element 1 tells of a lost two-way wormhole
	 * through which this race took other species aboard to study them.
	 */
	public static final String[]	wormholeLore = new String[]{
			"I have seen the human movie called E.T and I am speechless...",
			"Long ago we found a weird spacetime anomaly and decided to travel through a two-way wormhole. We traveled to many unknown worlds and found many alien races. We were afraid to make a contact with them, so we just beamed them into our ships and studied them. Soon the wormhole disappeared."
	};
	/**
	 * Element 0 asks the player to keep the homeworld location secret for fear the enemy returns;
	 * element 1 speaks of the burden of peacekeeping, a theme that continues in peacekeeperLore.
	 */
	public static final String[]	homeworldSecretLore = new String[]{
			"There is a reason we do not want to reveal the location of our homeworld. We are afraid that the enemy returns and destroys us. Then the Acherian legacy would be lost, and their sacrifice would have been for nothing. We ask you not to tell anyone about the location of our homeworld.",
			"Being the peacekeeper of this galaxy is tiresome and challenging task. We have tried our best to avoid military involvement. Despite all help we have provided, the other races rarely honor our efforts. Nevertheless, this task is most important for the balance of this galaxy."
	};
	/**
	 * Element 0 tells how the Acherians taught this race to survive and hide its homeworld;
	 * element 1 turns to its interest in the human big bang theory.
	 */
	public static final String[]	peacekeeperLore = new String[]{
			"We were a primitive race back when the Acherians ruled this galaxy. However, they trusted us more than anyone else. When the Acherians were attacked, they realized the possibility of defeat. So they teached us how to survive and hide our homeworld. They also improved our technological understanding.",
			"One of the greatest mysteries for us is the beginning of this universe. We are very interested in your theory of big bang, and we have had a lot of conversation about it. We also have some similar theories ourselves, but none of them makes more sense than a human version of it."
	};
	/**
	 * Lines from a human kingdom on a jungle world: how it was founded and how its current lord
	 * rules.
	 */
	public static final String[]	jungleHomeworldLore = new String[]{
			"Our homeworld is covered by a thick jungle-like vegetation and is habited by numerous wild tribes. The grandfather of our lordship formed the first kingdom and united our tribes. He built a great stronghold, and soon the city was built up around it.",
			"Our lord Phatom III is a cunning and clever leader as were his father and grandfather. He can keep the wild men away from our city and keep our population growing. He also managed to arrange many beneficial deals with the aliens."
	};
	/**
	 * Both come from someone serving the same lord: element 0 warns that the WAF union is asking
	 * about humans, element 1 reports a statue raised in the player's honour.
	 */
	public static final String[]	wafWarningLore = new String[]{
			"I need to warn you about something. I overheard my lord speaking with a WAF delegate on the other day. It seems that WAF is asking questions about you and humans. I got bad feeling that this information is not going to be used to your advantage.",
			"Our lordship has showed great honor to you. He has built a statue of you that now lies in our great hall. Only most respected persons get this honor. You must have made a great impression to him."
	};
	/**
	 * Voice of a corporate faction that left the Empire; element 1's figure of about 100 alien
	 * races is flavour text only and is not derived from any data here.
	 */
	public static final String[]	factiumLore = new String[]{
			"The strength of the Factium has been the unity of our people. Our corporation has always taken care of our people by providing work, social care, and a bright future. Our company structure is similar to the countries that existed on the Earth before the Empire.",
			"Did you know that this galaxy holds around 100 aliens races? Most of them are small tribes often with a sad history. Many of them have been enslaved or lost their homeworld during the past. Now they seek hope amongst the pirates or other alien races."
	};
	/**
	 * Element 0 offers the old Empire laboratory in return for help with missions; element 1
	 * confides the board's reluctance to rejoin the Empire.
	 */
	public static final String[]	laboratoryLore = new String[]{
			"We have managed to reconstruct the laboratory that the old Empire used in the final days before the end. It has proven out to be a great help in the research. We can let you use it if you help us out with our missions.",
			"There are many who want us to join back to the Empire. Our political situation, however, is complicated. Most of the board membres are not yet ready to admit that they made a wrong decision by leaving the Empire. Keep this information to yourself."
	};
	/**
	 * Element 0 defends the faction's colonization record; element 1 asks the player for stories
	 * about alien religions.
	 */
	public static final String[]	colonizationLore = new String[]{
			"Everyone knows our difficulties with the colonization and likes to bring up the accidents we had. It makes me angry because we have succeeded in many things and achieved a lot. Our people are happy and free. However, no one talks about these things.",
			"I'm curious about the alien religions. I wonder if they have similar beliefs about supernatural deities. Or are they more like the Empire, who only believes in the science. If you ever hear stories about alien gods and beliefs, then I would be interested to know."
	};
	/**
	 * Element 0 regrets leaving the Empire before its reform; element 1 praises the player as a
	 * commander.
	 */
	public static final String[]	empireLore = new String[]{
			"When we left the Empire, it looked like a right decision. Should we have known that the Empires government was going to be reformed, we might have made an another choice. The current leadership of the Empire is less restricted and more open minded.",
			"You are a great commander. I have heard many good things about you and even proven things myself. Many of us think you as our supreme leader, despite the fact that we are independent faction and not a part of the Empire."
	};
	/**
	 * Element 0 describes relations with the reformed Empire as eased but fragile; element 1
	 * wonders whether anyone survived the attacks on the Milky Way.
	 */
	public static final String[]	empireRelationsLore = new String[]{
			"The flames between us and the Empire have somewhat faded after the Empire's administration was reformed. But the wounds of the rebellion are still too fresh and can be opened easily. We try to be careful with our actions, and we hope the same from you and the Empire.",
			"Have you heard the stories about this galaxy? According the stories this galaxy was once obliterated by some powerful race. It reminds me of our fate. I wonder if anyone survived the attacks in the Milky Way. There must be some who fled to deep space despite the orders given."
	};
	/**
	 * Lines from a leader looking back on the break from the Empire, its hard aftermath and the
	 * renewed leadership it produced.
	 */
	public static final String[]	rebellionLore = new String[]{
			"Breaking from the Empire was an easy decision and the time that followed it was tough. All rebels asked us resources and insisted a protection against the Empire. And we barely could breath ourselves. I still sent all the help I could afford. We are humans after all, right?",
			"Sometimes I go through the rebellion in my head and think how the things would be without it. I'm not proud of the human losses we had to suffer, but we managed to renew the Empire's leadership at the end. And the best thing is that you were selected as a new fleet commander."
	};
	/**
	 * Element 0 is a personal memory about the homeworld officer; element 1 complains that pirates
	 * cannot be bargained with.
	 */
	public static final String[]	pirateComplaintLore = new String[]{
			"I heard that Cata is now the homeworld officer. She deserves that position. We are old friends. I saved here life when she was imprisoned by the rebels. We used to talk every day until I moved to this rock, and she moved to hers. Maybe one day I can talk to her again if the communication restrictions are removed.",
			"Pirates are the real nuisance of this galaxy. Most of our problems are caused by them. There is no way to make agreements with them as they have no global agenda. We have tried to pay, threaten and kill them, but nothing seems to help. They cause heavy casualties to our fleet and production."
	};
	/**
	 * Lines from a reluctant wing leader who dislikes its politics but trusts the player.
	 */
	public static final String[]	wingLeaderLore = new String[]{
			"I should never have taken the leadership of our wing. I hate all this dirtiness and backstabbing involved in the upper level of our politics. I was very naive by thinking that everyone here just wants our best. However as long as there is any life left in me, I will not surrender or back off.",
			"There are no one here who I can trust enough with my needs. Maybe I have personal issues with trusting the people. However, when I met you for the very first time, I immediately had a feeling that I could trust you. You have been a great help, and I will never forget you!"
	};
	/**
	 * Lines from a symbiotic collective that speaks as one whole and tires from long talks.
	 */
	public static final String[]	symbioticRaceLore = new String[]{
			"We are different than other aliens races as we have no individuals amongst us. Our host is a united symbiotic network consisting of lesser units. When we say something, it comes from all of us. Hurting or insulting one of us hurts us all.",
			"Excessive talking stresses our unity. We are sometimes very tired after a visit. However, we understand the importance of the speech. It also took a long time for the Guardians to make the universal translator understand us. We are ever grateful for their effort."
	};
	/**
	 * Element 0 reacts to a film with fondness for humans; element 1 says the player's ships are
	 * safe even though this race eats metal.
	 */
	public static final String[]	metalEatingLore = new String[]{
			"Our unity saw the great human movie called Flubber. We were amazed and deeply inspired by this movie. It made us understand that humans care about things like us. We like humans a lot.",
			"Have you heard that we eat metal to produce lesser units of us? Be not afraid, your ships are completely safe! We do not like bulk iron nor any other metals of that quality. To adjust the metal for our taste, it needs some modifications."
	};
	/**
	 * Both elements describe the same trading guild: its share of galaxy trade, its fee-based
	 * services and the fleet that enforces deals.
	 */
	public static final String[]	tradeGuildLore = new String[]{
			"We control two-thirds of this galaxy trade. We trade with everyone and do not ask questions. Customers prefer it that way. We only charge a small fee for matchmaking and delivery. We also guarantee perfect communication, understanding and satisfaction between trade partners.",
			"We do not produce the goods we trade. We offer trade services between alien races. The trade goods come from our partners. We also have a guarantee system in case the product does not meet the expectations. We have a large fleet to ensure that all terms of the deal are being met."
	};
	/**
	 * Element 0 gives the player the guild's best price as its top customer; element 1 asks for
	 * news of new races and their homeworld locations.
	 */
	public static final String[]	customerLore = new String[]{
			"We have been profiting a lot from you. You are our best customer and thus the best ally. That's why we give you our best price. ",
			"Can you do us a service, friend? If you ever find a new race that does not know about us, tell them about us and our services. We want to fulfill all their trade needs. Oh and if possible, we would also like to know the location of their homeworld so we could personally meet them."
	};

}
