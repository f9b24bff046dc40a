/*
 * Spring Boot integration tests that drive the web controllers through MockMvc on an in-memory H2
 * database, checking views, model attributes, rendered HTML and repository contents. The class is
 * transactional and MockMvc runs requests on the test's thread, so rows saved by a test or by its
 * requests roll back when it ends, letting tests reuse names like ann and math. Pages after login
 * get the user from a username session attribute set with sessionAttr.
 */
package com.example.tests;

import com.example.tests.entity.Question;
import com.example.tests.entity.Tag;
import com.example.tests.entity.UserAnswer;
import com.example.tests.repository.QuestionRepository;
import com.example.tests.repository.TagRepository;
import com.example.tests.repository.UserAnswerRepository;
import com.example.tests.repository.UserRepository;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Replaces the configured datasource URL with an in-memory H2 database named tests.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:tests")
@AutoConfigureMockMvc
@Transactional
class TestsApplicationTests {

    /**
     * Calls the controllers without a server; each perform given no explicit session gets a fresh
     * one.
     */
    @Autowired
    MockMvc mvc;

    @Autowired
    UserRepository userRepository;

    @Autowired
    TagRepository tagRepository;

    @Autowired
    QuestionRepository questionRepository;

    @Autowired
    UserAnswerRepository userAnswerRepository;

    @Test
    void mainPageAndLogoutShowTheLoginForms() throws Exception {
        mvc.perform(get("/")).andExpect(view().name("main"))
                .andExpect(content().string(containsString("action=\"/registration\"")));
        // Created here so the test keeps a handle on the session and can check afterwards that
        // /logout invalidated it.
        MockHttpSession session = new MockHttpSession();
        mvc.perform(get("/logout").session(session)).andExpect(view().name("main"))
                .andExpect(content().string(containsString("action=\"/authorization\"")));
        assertThat(session.isInvalid()).isTrue();
    }

    @Test
    void registrationCreatesTheUserOnce() throws Exception {
        mvc.perform(post("/registration").param("username", "ann").param("password", "secret"))
                .andExpect(view().name("profile")).andExpect(content().string(containsString("User created")));
        assertThat(userRepository.getByUserName("ann")).isNotNull();
        // A second registration of the same name returns to the main view with an error.
        mvc.perform(post("/registration").param("username", "ann").param("password", "secret"))
                .andExpect(view().name("main"))
                .andExpect(content().string(containsString("User is exist, create different username")));
    }

    @Test
    void loginAcceptsOnlyARegisteredUserWithItsPassword() throws Exception {
        mvc.perform(post("/registration").param("username", "ann").param("password", "secret"));
        // The matching password stores the name in the session under username.
        mvc.perform(post("/authorization").param("username", "ann").param("password", "secret"))
                .andExpect(view().name("profile")).andExpect(request().sessionAttribute("username", "ann"))
                .andExpect(content().string(containsString("href=\"/startTest\"")));
        // Each perform gets a fresh session, so the null check shows this failed attempt set no
        // attribute.
        mvc.perform(post("/authorization").param("username", "ann").param("password", "wrong"))
                .andExpect(view().name("main")).andExpect(request().sessionAttribute("username", nullValue()))
                .andExpect(content().string(containsString("User not exist or wrong password")));
        // The expected text is a prefix of the wrong-password message, so this check passes with
        // either message for an unknown user.
        mvc.perform(post("/authorization").param("username", "bob").param("password", "secret"))
                .andExpect(view().name("main")).andExpect(content().string(containsString("User not exist")));
        // Giving the name as a query parameter instead of a session attribute gets a 400 from
        // /startTest.
        mvc.perform(get("/startTest").param("username", "ann")).andExpect(status().isBadRequest());
    }

    @Test
    void addingATagKeepsTheUserAndRefusesADuplicate() throws Exception {
        mvc.perform(get("/add-tag").sessionAttr("username", "ann"))
                .andExpect(content().string(containsString("action=\"/save-tag\"")));
        // The model keeps the session's username, so the page after saving is for the same user.
        mvc.perform(post("/save-tag").sessionAttr("username", "ann").param("tagName", "math"))
                .andExpect(model().attribute("username", "ann"))
                .andExpect(content().string(containsString("href=\"/startTest\"")));
        assertThat(tagRepository.getTagByName("math")).isNotNull();
        mvc.perform(post("/save-tag").sessionAttr("username", "ann").param("tagName", "math"))
                .andExpect(content().string(containsString("This tag is exist")));
    }

    @Test
    void addingAQuestionStoresItWithItsTag() throws Exception {
        // Saved directly so the add-question form, which lists stored tags by name, offers it.
        Tag math = tagRepository.save(new Tag("math"));
        mvc.perform(get("/addQuestion").sessionAttr("username", "ann"))
                .andExpect(content().string(containsString("<option value=\"math\">math</option>")));
        // The answer parameter is sent twice and both values land in the question's answer set.
        mvc.perform(post("/saveNewQuestion").sessionAttr("username", "ann").param("question", "2+2?")
                        .param("answer", "4", "5").param("correctAnswer", "4")
                        .param("correctAnswerDescription", "two and two").param("questionTag", "math"))
                .andExpect(content().string(containsString("New question was added.")));
        assertThat(questionRepository.getAllByTag(math)).singleElement()
                .extracting(Question::getQuestion, Question::getAnswers, Question::getCorrectAnswer, Question::getCorrectAnswerDescription)
                .containsExactly("2+2?", Set.of("4", "5"), "4", "two and two");
    }

    @Test
    void startingATestTakesTheCountOfTheChosenTag() throws Exception {
        // One question is tagged math and one is untagged, so choosing math must leave the
        // untagged one out.
        Question tagged = questionRepository.save(new Question("2+2?", Set.of("4", "5"), "4", "", tagRepository.save(new Tag("math"))));
        questionRepository.save(new Question("Capital of France?", Set.of("Paris", "Rome"), "Paris", "", null));
        mvc.perform(get("/startTest").sessionAttr("username", "ann"))
                .andExpect(content().string(containsString("<option value=\"math\">math</option>")));
        // Count 1 with tag math yields only the tagged question; its options render as inputs
        // named by the question id, the same keys posted to /checkTest below.
        mvc.perform(post("/startNewTest").sessionAttr("username", "ann").param("questionsCount", "1").param("questionTag", "math"))
                .andExpect(model().attribute("allQuestions", contains(tagged)))
                .andExpect(content().string(containsString("name=\"" + tagged.getId() + "\" value=\"4\"")));
    }

    @Test
    void testCountIsBoundedByTheQuestionsAndEmptyMeansAll() throws Exception {
        questionRepository.save(new Question("2+2?", Set.of("4"), "4", "", null));
        questionRepository.save(new Question("3+3?", Set.of("6"), "6", "", null));
        // Asking for 5 when only 2 questions exist re-renders the start form naming 2 as the
        // maximum.
        mvc.perform(post("/startNewTest").sessionAttr("username", "ann").param("questionsCount", "5").param("questionTag", ""))
                .andExpect(model().attribute("templateName", "startTest"))
                .andExpect(content().string(containsString("2 - is maximum count of questions")));
        // An empty count and empty tag return both questions, even though neither has a tag.
        mvc.perform(post("/startNewTest").sessionAttr("username", "ann").param("questionsCount", "").param("questionTag", ""))
                .andExpect(model().attribute("allQuestions", hasSize(2)));
    }

    @Test
    void checkingATestCountsAndStoresEachAnswer() throws Exception {
        mvc.perform(post("/registration").param("username", "ann").param("password", "secret"));
        Question first = questionRepository.save(new Question("2+2?", Set.of("4", "5"), "4", "two and two", null));
        Question second = questionRepository.save(new Question("3+3?", Set.of("6", "7"), "6", "three and three", null));
        // Each parameter name is a question id: 4 equals the first correct answer and 7 differs
        // from 6, so one answer counts and each is shown as right or wrong.
        mvc.perform(post("/checkTest").sessionAttr("username", "ann")
                        .param(first.getId().toString(), "4").param(second.getId().toString(), "7"))
                .andExpect(model().attribute("correctAnswersCount", 1))
                .andExpect(content().string(containsString("<span>4</span> - <span>right</span>")))
                .andExpect(content().string(containsString("<span>7</span> - <span>wrong</span>")));
        // One UserAnswer row is stored per answered question, with the given text and its result.
        assertThat(userAnswerRepository.findAll()).extracting(UserAnswer::getAnswer, UserAnswer::isCorrect)
                .containsExactlyInAnyOrder(tuple("4", true), tuple("7", false));
    }
}
