package app.emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

/**
 * Picker category for transport, places and buildings. Entries keep this array order.
 */
public class PlaceEmojis {
    /**
     * Values above 0xFFFF need two UTF-16 chars and go through fromCodePoint, while values that
     * fit in one char use fromChar. Both factories set only text, so character stays 0 for every
     * entry. The array is built once at class load; the reference is final, but its elements can
     * still be reassigned.
     */
    public static final Emoji[] places = new Emoji[]{
        fromCodePoint(0x1F697), //car
        fromCodePoint(0x1F695), //taxi
        fromCodePoint(0x1F699), //recreational vehicle
        fromCodePoint(0x1F68C), //bus
        fromCodePoint(0x1F68E), //trolleybus
        fromCodePoint(0x1F3CE), //racing car
        fromCodePoint(0x1F693), //police car
        fromCodePoint(0x1F691), //ambulance
        fromCodePoint(0x1F692), //fire engine
        fromCodePoint(0x1F690), //minibus
        fromCodePoint(0x1F69A), //delivery truck
        fromCodePoint(0x1F69B), //articulated lorry
        fromCodePoint(0x1F69C), //tractor
        fromCodePoint(0x1F3CD), //motorcycle
        fromCodePoint(0x1F6B2), //bicycle
        fromCodePoint(0x1F6A8), //police car light
        fromCodePoint(0x1F694), //oncoming police car
        fromCodePoint(0x1F68D), //oncoming bus
        fromCodePoint(0x1F698), //oncoming car
        fromCodePoint(0x1F696), //oncoming taxi
        fromCodePoint(0x1F6A1), //aerial tramway
        fromCodePoint(0x1F6A0), //mountain cableway
        fromCodePoint(0x1F69F), //suspension railway
        fromCodePoint(0x1F68B), //tram car
        fromCodePoint(0x1F683), //railway car
        fromCodePoint(0x1F69D), //monorail
        fromCodePoint(0x1F684), //high-speed train
        fromCodePoint(0x1F685), //bullet train
        fromCodePoint(0x1F688), //light rail
        fromCodePoint(0x1F69E), //mountain railway
        fromCodePoint(0x1F682), //locomotive
        fromCodePoint(0x1F686), //train
        fromCodePoint(0x1F687), //metro
        fromCodePoint(0x1F68A), //tram
        fromCodePoint(0x1F689), //station
        fromCodePoint(0x1F681), //helicopter
        fromCodePoint(0x1F6E9), //small airplane
        fromChar('\u2708'),     // airplane
        fromCodePoint(0x1F6EB), //airplane departure
        fromCodePoint(0x1F6EC), //airplane arrival
        fromChar('\u26F5'),     // sailboat
        fromCodePoint(0x1F6E5), //motor boat
        fromCodePoint(0x1F6A4), //speedboat
        fromChar('\u26F4'),     // ferry
        fromCodePoint(0x1F6F3), //passenger ship
        fromCodePoint(0x1F680), //rocket
        fromCodePoint(0x1F6F0), //satellite
        fromCodePoint(0x1F4BA), //seat
        fromChar('\u2693'),     // anchor
        fromCodePoint(0x1F6A7), //construction
        fromChar('\u26FD'),     // fuel pump
        fromCodePoint(0x1F68F), //bus stop
        fromCodePoint(0x1F6A6), //vertical traffic light
        fromCodePoint(0x1F6A5), //horizontal traffic light
        fromCodePoint(0x1F3C1), //chequered flag
        fromCodePoint(0x1F6A2), //ship
        fromCodePoint(0x1F3A2), //roller coaster
        fromCodePoint(0x1F3A0), //carousel horse
        fromCodePoint(0x1F3D7), //building construction
        fromCodePoint(0x1F301), //foggy
        fromCodePoint(0x1F5FC), //tokyo tower
        fromCodePoint(0x1F3ED), //factory
        fromChar('\u26F2'),     // fountain
        fromChar('\uE446'),
        fromChar('\u26F0'),     // mountain
        fromCodePoint(0x1F3D4), //snow-capped mountain
        fromCodePoint(0x1F5FB), //mount fuji
        fromCodePoint(0x1F30B), //volcano
        fromCodePoint(0x1F5FE), //map of japan
        fromCodePoint(0x1F3D5), //camping
        fromChar('\u26FA'),     // tent
        fromCodePoint(0x1F3DE), //national park
        fromCodePoint(0x1F6E3), //motorway
        fromCodePoint(0x1F6E4), //railway track
        fromCodePoint(0x1F305), //sunrise
        fromCodePoint(0x1F304), //sunrise over mountains
        fromCodePoint(0x1F3DC), //desert
        fromCodePoint(0x1F3D6), //beach with umbrella
        fromCodePoint(0x1F3DD), //desert island
        fromCodePoint(0x1F307), //sunset over buildings
        fromCodePoint(0x1F306), //cityscape at dusk
        fromCodePoint(0x1F3D9), //cityscape
        fromCodePoint(0x1F320), //shooting star
        fromCodePoint(0x1F309), //bridge at night
        fromCodePoint(0x1F30C), //milky way
        fromCodePoint(0x1F386), //fireworks
        fromCodePoint(0x1F387), //sparkler
        fromChar('\uE44C'),
        fromCodePoint(0x1F3D8), //houses
        fromCodePoint(0x1F3F0), //castle
        fromCodePoint(0x1F3EF), //japanese castle
        fromCodePoint(0x1F3DF), //stadium
        fromCodePoint(0x1F5FD), //statue of liberty
        fromCodePoint(0x1F3E0), //house
        fromCodePoint(0x1F3E1), //house with garden
        fromCodePoint(0x1F3DA), //derelict house
        fromCodePoint(0x1F3E2), //office building
        fromCodePoint(0x1F3EC), //department store
        fromCodePoint(0x1F3E3), //japanese post office
        fromCodePoint(0x1F3E4), //post office
        fromCodePoint(0x1F3E5), //hospital
        fromCodePoint(0x1F3E6), //bank
        fromCodePoint(0x1F3E8), //hotel
        fromCodePoint(0x1F3EA), //convenience store
        fromCodePoint(0x1F3EB), //school
        fromCodePoint(0x1F3E9), //love hotel
        fromCodePoint(0x1F492), //wedding
        fromCodePoint(0x1F3DB), //classical building
        fromChar('\u26EA'),     // church
        fromCodePoint(0x1F54C), //mosque
        fromCodePoint(0x1F54B)  // kaaba
    };
}
