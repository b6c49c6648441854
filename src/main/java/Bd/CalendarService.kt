package Bd

/** Injected into the documents sheet, which only holds it. */
class CalendarService
