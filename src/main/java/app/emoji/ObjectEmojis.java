package app.emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

/**
 * Picker category for everyday objects, tools, office and mail items. Entries keep this array
 * order.
 */
public class ObjectEmojis {
    /**
     * Values above 0xFFFF use fromCodePoint, which yields a two-char string, e.g. 0x1F4F1 gives 2
     * chars. Single-char values use fromChar. Both set only text, so character stays 0 and
     * equality compares the strings alone. The array is created once at class load and shared by
     * every reader.
     */
    public static final Emoji[] objects = new Emoji[]{
        fromChar('\u231A'),     // watch
        fromCodePoint(0x1F4F1), //mobile phone
        fromCodePoint(0x1F4F2), //mobile phone with arrow
        fromCodePoint(0x1F4BB), //laptop
        fromChar('\u2328'),     // keyboard
        fromCodePoint(0x1F5A5), //desktop computer
        fromCodePoint(0x1F5A8), //printer
        fromCodePoint(0x1F5B1), //computer mouse
        fromCodePoint(0x1F5B2), //trackball
        fromCodePoint(0x1F579), //joystick
        fromCodePoint(0x1F5DC), //clamp
        fromCodePoint(0x1F4BD), //computer disk
        fromCodePoint(0x1F4BE), //floppy disk
        fromCodePoint(0x1F4BF), //optical disk
        fromCodePoint(0x1F4C0), //dvd disk
        fromCodePoint(0x1F4FC), //videocassette
        fromCodePoint(0x1F4F7), //camera
        fromCodePoint(0x1F4F8), //camera with flash
        fromCodePoint(0x1F4F9), //video camera
        fromCodePoint(0x1F3A5), //movie camera
        fromCodePoint(0x1F4FD), //film projector
        fromCodePoint(0x1F39E), //film frames
        fromCodePoint(0x1F4DE), //telephone receiver
        fromChar('\u260E'),     // telephone
        fromCodePoint(0x1F4DF), //pager
        fromCodePoint(0x1F4E0), //fax machine
        fromCodePoint(0x1F4FA), //tv
        fromCodePoint(0x1F4FB), //radio
        fromCodePoint(0x1F399), //studio microphone
        fromCodePoint(0x1F39A), //level slider
        fromCodePoint(0x1F39B), //control knobs
        fromChar('\u23F1'),     // stopwatch
        fromChar('\u23F2'),     // timer clock
        fromChar('\u23F0'),     // alarm clock
        fromCodePoint(0x1F570), //mantelpiece clock
        fromChar('\u23F3'),     // hourglass not done
        fromChar('\u231B'),     // hourglass done
        fromCodePoint(0x1F4E1), //satellite antenna
        fromCodePoint(0x1F50B), //battery
        fromCodePoint(0x1F50C), //electric plug
        fromCodePoint(0x1F4A1), //light bulb
        fromCodePoint(0x1F526), //flashlight
        fromCodePoint(0x1F56F), //candle
        fromCodePoint(0x1F5D1), //wastebasket
        fromCodePoint(0x1F6E2), //oil drum
        fromCodePoint(0x1F4B8), //money with wings
        fromCodePoint(0x1F4B5), //dollar banknote
        fromCodePoint(0x1F4B4), //yen banknote
        fromCodePoint(0x1F4B7), //pound banknote
        fromCodePoint(0x1F4B6), //euro banknote
        fromCodePoint(0x1F4B0), //money bag
        fromCodePoint(0x1F4B3), //credit card
        fromCodePoint(0x1F48E), //gem stone
        fromChar('\u2696'),     // scales
        fromCodePoint(0x1F527), //wrench
        fromCodePoint(0x1F528), //hammer
        fromChar('\u2692'),     // hammer and pick
        fromCodePoint(0x1F6E0), //hammer and wrench
        fromChar('\u26CF'),     // pick
        fromCodePoint(0x1F529), //nut and bolt
        fromChar('\u2699'),     // gear
        fromChar('\u26D3'),     // chains
        fromCodePoint(0x1F52B), //pistol
        fromCodePoint(0x1F4A3), //bomb
        fromCodePoint(0x1F52A), //hocho
        fromCodePoint(0x1F5E1), //dagger
        fromChar('\u2694'),     // crossed swords
        fromCodePoint(0x1F6E1), //shield
        fromCodePoint(0x1F6AC), //smoking symbol
        fromChar('\u2620'),     // skull and crossbones
        fromChar('\u26B0'),     // coffin
        fromChar('\u26B1'),     // funerary urn
        fromCodePoint(0x1F3FA), //amphora
        fromCodePoint(0x1F52E), //crystal ball
        fromCodePoint(0x1F4FF), //prayer beads
        fromCodePoint(0x1F488), //barbers pole
        fromChar('\u2697'),     // alembic
        fromCodePoint(0x1F52C), //microscope
        fromCodePoint(0x1F52D), //telescope
        fromCodePoint(0x1F573), //hole
        fromCodePoint(0x1F48A), //pill
        fromCodePoint(0x1F489), //syringe
        fromCodePoint(0x1F321), //thermometer
        fromCodePoint(0x1F3F7), //label
        fromCodePoint(0x1F516), //bookmark
        fromCodePoint(0x1F6BD), //toilet
        fromCodePoint(0x1F6BF), //shower
        fromCodePoint(0x1F6C1), //bathtub
        fromCodePoint(0x1F511), //key
        fromCodePoint(0x1F5DD), //old key
        fromCodePoint(0x1F6CB), //couch and lamp
        fromCodePoint(0x1F6CC), //person in bed
        fromCodePoint(0x1F6CF), //bed
        fromCodePoint(0x1F6AA), //door
        fromCodePoint(0x1F6CE), //bellhop bell
        fromCodePoint(0x1F5BC), //framed picture
        fromCodePoint(0x1F5FA), //world map
        fromChar('\u26F1'),     // umbrella on ground
        fromCodePoint(0x1F5FF), //moyai
        fromCodePoint(0x1F6CD), //shopping bags
        fromCodePoint(0x1F388), //balloon
        fromCodePoint(0x1F38F), //carp streamer
        fromCodePoint(0x1F380), //ribbon
        fromCodePoint(0x1F381), //wrapped present
        fromCodePoint(0x1F38A), //confetti ball
        fromCodePoint(0x1F389), //party popper
        fromChar('\uE438'),
        fromCodePoint(0x1F390), //wind chime
        fromCodePoint(0x1F38C), //crossed flags
        fromCodePoint(0x1F3EE), //red paper lantern
        fromChar('\u2709'),     // envelope
        fromCodePoint(0x1F4E9), //envelope with arrow
        fromCodePoint(0x1F4E8), //incoming envelope
        fromCodePoint(0x1F4E7), //e-mail
        fromCodePoint(0x1F48C), //love letter
        fromCodePoint(0x1F4EE), //postbox
        fromCodePoint(0x1F4EA), //closed mailbox with lowered flag
        fromCodePoint(0x1F4EB), //closed mailbox with raised flag
        fromCodePoint(0x1F4EC), //open mailbox with raised flag
        fromCodePoint(0x1F4ED), //open mailbox with lowered flag
        fromCodePoint(0x1F4E6), //package
        fromCodePoint(0x1F4EF), //postal horn
        fromCodePoint(0x1F4E5), //inbox tray
        fromCodePoint(0x1F4E4), //outbox tray
        fromCodePoint(0x1F4DC), //scroll
        fromCodePoint(0x1F4C3), //page with curl
        fromCodePoint(0x1F4D1), //bookmark tabs
        fromCodePoint(0x1F4CA), //bar chart
        fromCodePoint(0x1F4C8), //chart with upwards trend
        fromCodePoint(0x1F4C9), //chart with downwards trend
        fromCodePoint(0x1F4C4), //page facing up
        fromCodePoint(0x1F4C5), //calendar
        fromCodePoint(0x1F4C6), //tearoff calendar
        fromCodePoint(0x1F5D3), //spiral calendar
        fromCodePoint(0x1F4C7), //card index
        fromCodePoint(0x1F5C3), //card file box
        fromCodePoint(0x1F5F3), //ballot box
        fromCodePoint(0x1F5C4), //file cabinet
        fromCodePoint(0x1F4CB), //clipboard
        fromCodePoint(0x1F5D2), //spiral notepad
        fromCodePoint(0x1F4C1), //file folder
        fromCodePoint(0x1F4C2), //open file folder
        fromCodePoint(0x1F5C2), //card index dividers
        fromCodePoint(0x1F5DE), //rolled-up newspaper
        fromCodePoint(0x1F4F0), //newspaper
        fromCodePoint(0x1F4D3), //notebook
        fromCodePoint(0x1F4D5), //closed book
        fromCodePoint(0x1F4D7), //green book
        fromCodePoint(0x1F4D8), //blue book
        fromCodePoint(0x1F4D9), //orange book
        fromCodePoint(0x1F4D4), //notebook with decorative cover
        fromCodePoint(0x1F4D2), //ledger
        fromCodePoint(0x1F4DA), //books
        fromCodePoint(0x1F4D6), //open book
        fromCodePoint(0x1F517), //link
        fromCodePoint(0x1F4CE), //paperclip
        fromCodePoint(0x1F587), //linked paperclips
        fromChar('\u2702'),     // scissors
        fromCodePoint(0x1F4D0), //triangular ruler
        fromCodePoint(0x1F4CF), //straight ruler
        fromCodePoint(0x1F4CC), //pushpin
        fromCodePoint(0x1F4CD), //round pushpin
        fromCodePoint(0x1F3F3), //waving white flag
        fromCodePoint(0x1F3F4), //waving black flag
        fromCodePoint(0x1F510), //closed lock with key
        fromCodePoint(0x1F512), //closed lock
        fromCodePoint(0x1F513), //open lock
        fromCodePoint(0x1F50F), //lock with ink pen
        fromCodePoint(0x1F58A), //pen
        fromCodePoint(0x1F58B), //fountain pen
        fromChar('\u2712'),     // black nib
        fromCodePoint(0x1F4DD), //memo
        fromChar('\u270F'),     // pencil
        fromCodePoint(0x1F58D), //crayon
        fromCodePoint(0x1F58C), //paintbrush
        fromCodePoint(0x1F50D), //magnifying glass tilted left
        fromCodePoint(0x1F50E)  // magnifying glass tilted right
    };
}
