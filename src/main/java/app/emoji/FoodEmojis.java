package app.emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

/**
 * Picker category for food and drink. Entries keep this array order.
 */
public class FoodEmojis {
    /**
     * Nearly every value here is above 0xFFFF, so it goes through fromCodePoint and becomes two
     * chars. The single-char value uses fromChar. character stays 0 on every entry, because both
     * factories set only text.
     */
    public static final Emoji[] foods = new Emoji[]{
        fromCodePoint(0x1F34F), //green apple
        fromCodePoint(0x1F34E), //red apple
        fromCodePoint(0x1F350), //pear
        fromCodePoint(0x1F34A), //tangerine
        fromCodePoint(0x1F34B), //lemon
        fromCodePoint(0x1F34C), //banana
        fromCodePoint(0x1F349), //watermelon
        fromCodePoint(0x1F347), //grapes
        fromCodePoint(0x1F353), //strawberry
        fromCodePoint(0x1F348), //melon
        fromCodePoint(0x1F352), //cherries
        fromCodePoint(0x1F351), //peach
        fromCodePoint(0x1F34D), //pineapple
        fromCodePoint(0x1F345), //tomato
        fromCodePoint(0x1F346), //eggplant
        fromCodePoint(0x1F336), //hot pepper
        fromCodePoint(0x1F33D), //corn
        fromCodePoint(0x1F360), //roasted sweet potato
        fromCodePoint(0x1F36F), //honey
        fromCodePoint(0x1F35E), //bread
        fromCodePoint(0x1F9C0), //cheese wedge
        fromCodePoint(0x1F357), //poultry leg
        fromCodePoint(0x1F356), //meat on bone
        fromCodePoint(0x1F364), //fried shrimp
        fromCodePoint(0x1F373), //cooking
        fromCodePoint(0x1F354), //hamburger
        fromCodePoint(0x1F35F), //french fries
        fromCodePoint(0x1F32D), //hot dog
        fromCodePoint(0x1F355), //pizza
        fromCodePoint(0x1F35D), //spaghetti
        fromCodePoint(0x1F32E), //taco
        fromCodePoint(0x1F32F), //burrito
        fromCodePoint(0x1F35C), //steaming bowl
        fromCodePoint(0x1F372), //pot of food
        fromCodePoint(0x1F365), //fish cake
        fromCodePoint(0x1F363), //sushi
        fromCodePoint(0x1F371), //bento box
        fromCodePoint(0x1F35B), //curry rice
        fromCodePoint(0x1F359), //rice ball
        fromCodePoint(0x1F35A), //cooked rice
        fromCodePoint(0x1F358), //rice cracker
        fromCodePoint(0x1F362), //oden
        fromCodePoint(0x1F361), //dango
        fromCodePoint(0x1F367), //shaved ice
        fromCodePoint(0x1F368), //ice cream
        fromCodePoint(0x1F366), //soft ice cream
        fromCodePoint(0x1F370), //shortcake
        fromCodePoint(0x1F382), //birthday cake
        fromCodePoint(0x1F36E), //custard
        fromCodePoint(0x1F36C), //candy
        fromCodePoint(0x1F36D), //lollipop
        fromCodePoint(0x1F36B), //chocolate bar
        fromCodePoint(0x1F37F), //popcorn
        fromCodePoint(0x1F369), //doughnut
        fromCodePoint(0x1F36A), //cookie
        fromCodePoint(0x1F37A), //beer mug
        fromCodePoint(0x1F37B), //clinking beer mugs
        fromCodePoint(0x1F377), //wine glass
        fromCodePoint(0x1F378), //cocktail glass
        fromCodePoint(0x1F379), //tropical drink
        fromCodePoint(0x1F37E), //bottle with popping cork
        fromCodePoint(0x1F376), //sake
        fromCodePoint(0x1F375), //teacup without handle
        fromChar('\u2615'),     // coffee
        fromCodePoint(0x1F37C), //baby bottle
        fromCodePoint(0x1F374), //fork and knife
        fromCodePoint(0x1F37D)  // fork and knife with plate
    };
}
