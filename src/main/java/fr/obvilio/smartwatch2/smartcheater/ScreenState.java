/*
 * Screens CheatControl can be in; changeState draws nothing for AskForEmergency or Emergency.
 */
package fr.obvilio.smartwatch2.smartcheater;

enum ScreenState {
	Main, Cheat1, Cheat2, Cheat3, Cheat4, Cheat5, Cheat6, AskForEmergency, Emergency, NoLicense
};
